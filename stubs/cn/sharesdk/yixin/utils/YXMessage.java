// Stand-in for ShareSDK's Yixin support (Yixin can't be had here): a message from Yixin, carrying
// the extras of the intent it came in.
package cn.sharesdk.yixin.utils;

import android.os.Bundle;

public class YXMessage {
    public final Bundle data;

    public YXMessage(Bundle data) {
        this.data = data;
    }
}
