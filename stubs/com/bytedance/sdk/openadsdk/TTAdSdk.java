// Stand-in for the TT ad SDK (the ad network can't be reached here): its start-up call.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public static TTAdManager init(Context context, String appId) {
        Log.i("TTAdSdk", "started for app " + appId);
        return new TTAdManager();
    }
}
