/*
 * Checks that AlipayAPI.payReq passes PayTask's answer back to Unity: here payV2 answers
 * resultStatus 4000 with an empty result, and one onAliPayFinish message must carry both.
 */
package com.velretix.app.plugin.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AlipayAPITest {
    private static List<String> unityMessages() {
        return ShadowLog.getLogsForTag("UnityPlayer").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void payAnswerReachesUnityOnTheConstructingThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AlipayAPI(activity).payReq("app_id=1&biz_content={}&sign=s");
        // The answer comes asynchronously, so the loop waits 10 ms and then drains the main
        // looper, the thread that built AlipayAPI, for up to 500 rounds (about 5 s) until a
        // message appears.
        for (int i = 0; i < 500 && unityMessages().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("UnitySendMessage NativeBrige.onAliPayFinish {\"errorCode\":\"4000\",\"resultInfo\":\"\"}"),
                unityMessages());
    }
}
