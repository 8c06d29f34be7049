package com.velretix.app.pixeldraw.splash.config;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the TT SDK once, with the first app id given, and hands back its TTAdManager.
 */
public class TTAdManagerHolder {

    private static TTAdManager sManager;

    public static synchronized TTAdManager getInstance(Context context, String appId) {
        if (sManager == null) {
            Log.i("Unity", "TTAdSdk init appId:" + appId);
            sManager = TTAdSdk.init(context.getApplicationContext(), appId);
        }
        return sManager;
    }
}
