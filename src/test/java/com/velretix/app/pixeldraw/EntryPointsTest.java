/*
 * Drives the app's entry points from outside: each entry activity must be exported, take its input
 * and finish, and the refresh broadcast must reach a receiver that registers with the WeChat SDK.
 * Messages to Unity and the SDK's log lines are read back from ShadowLog through
 * MainActivityTest's helpers.
 */
package com.velretix.app.pixeldraw;

import static com.velretix.app.pixeldraw.MainActivityTest.logs;
import static com.velretix.app.pixeldraw.MainActivityTest.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velretix.app.pixeldraw.yxapi.YXEntryActivity;
import com.velretix.app.plugin.wxapi.WXEntryActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What WeChat and Yixin start from outside: the entry activities and the refresh receiver. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the exported flag from the app's manifest; an undeclared activity throws
     * NameNotFoundException.
     */
    private boolean exported(Class<? extends Activity> entry) throws PackageManager.NameNotFoundException {
        return app.getPackageManager().getActivityInfo(new ComponentName(app, entry), 0).exported;
    }

    @Test
    public void wechatLoginAnswerGoesToUnityAndEntryCloses() throws Exception {
        assertTrue(exported(WXEntryActivity.class));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "c0de";
        resp.lang = "zh_CN";
        resp.country = "CN";
        entry.onResp(resp);
        // A successful login answer must become exactly one onLogin message, with platform set to
        // wechat; the JSON is compared as a whole string, so key order matters.
        assertEquals(Arrays.asList("UnitySendMessage NativeBrige.onLogin {\"errorCode\":0,\"code\":\"c0de\","
                + "\"lang\":\"zh_CN\",\"country\":\"CN\",\"platform\":\"wechat\"}"), unityMessages());
        assertTrue(entry.isFinishing());

        WXEntryActivity request = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // An auth request, not only an answer, also makes the entry finish.
        request.onReq(new SendAuth.Req());
        assertTrue(request.isFinishing());
    }

    @Test
    public void wechatRefreshBroadcastRegistersTheApp() {
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The broadcast is delivered through the main looper, so the looper is drained before the
        // logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("Unity").contains("onReceive:AppRegister"));
        assertTrue(logs("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(msg -> msg.startsWith("register app")));
    }

    @Test
    public void yixinMessageIsTakenAndEntryCloses() throws Exception {
        assertTrue(exported(YXEntryActivity.class));
        Intent message = new Intent().putExtra("text", "hello");
        YXEntryActivity entry = Robolectric.buildActivity(YXEntryActivity.class, message).setup().get();
        // Only the finish is checked; the text in the intent extras is not read back.
        assertTrue(entry.isFinishing());
    }
}
