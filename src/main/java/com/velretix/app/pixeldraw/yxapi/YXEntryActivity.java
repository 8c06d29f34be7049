/*
 * Declares the activity that receives messages from the Yixin app; the callback ignores them.
 */
package com.velretix.app.pixeldraw.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

public class YXEntryActivity extends YixinHandlerActivity {

    @Override
    public void onReceiveMessageFromYX(YXMessage message) {
    }

}
