// Stand-in for ShareSDK's Yixin support: the activity Yixin starts hands the message in its intent to
// onReceiveMessageFromYX and closes.
package cn.sharesdk.yixin.utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class YixinHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXMessage message = new YXMessage(getIntent().getExtras());
        Log.i("YixinHandler", "message from Yixin: " + message.data);
        onReceiveMessageFromYX(message);
        finish();
    }

    public abstract void onReceiveMessageFromYX(YXMessage message);
}
