/*
 * Exercises MainActivity's methods as the game calls them and checks their effects where
 * Robolectric can see them: messages to Unity and other log lines, window manager views, dialogs,
 * permission requests and content resolver inserts. Each test starts from a set-up activity, and
 * run advances the main looper's clock so that ad timers and SDK callbacks fire before the checks.
 * unityMessages, logs and wechatSends are package-level so that EntryPointsTest can reuse them.
 */
package com.velretix.app.pixeldraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velretix.app.game.plugins.InterstitialAdvertiseListener;
import com.velretix.app.pixeldraw.splash.R;
import com.velretix.app.pixeldraw.splash.SplashADBroker;
import com.velretix.app.pixeldraw.splash.TTInterstitialAdvertise;
import com.velretix.app.pixeldraw.splash.TTSplashADBroker;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Seven order fields in one JSON object; wechatPayErrors removes sign from it to provoke a
     * missing-field error.
     */
    private static final String ORDER = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\","
            + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}";

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> unityMessages() {
        // Each message to Unity shows up as a UnityPlayer log line starting with UnitySendMessage,
        // so this list holds the messages in the order they were sent.
        return ShadowLog.getLogsForTag("UnityPlayer").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Requests that the WeChat SDK was handed (it refuses them: WeChat is not installed here). */
    static long wechatSends() {
        return logs("MicroMsg.SDK.WXApiImplV10").stream().filter(msg -> msg.startsWith("sendReq failed")).count();
    }

    private static String reward(String action) {
        // The expected onRewardAD text for one action, always with empty data; the strings are
        // compared whole, so key order counts.
        return "UnitySendMessage NativeBrige.onRewardAD {\"action\":\"" + action + "\",\"data\":\"\"}";
    }

    @Test
    public void startCoversGameWithSplashRegistersWechatAndAsksPermissions() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View game = content.getChildAt(0);
        assertTrue(activity.splashADBroker instanceof SplashADBroker || activity.splashADBroker instanceof TTSplashADBroker);
        // Right after start the content frame holds the game view and the splash overlay, and the
        // overlay is the parent of splash_container.
        assertEquals(2, content.getChildCount());
        assertSame(content.findViewById(R.id.splash_container).getParent(), content.getChildAt(1));
        // Within 10 s the splash ends, whichever broker was chosen, and only the game view is
        // left, still in its place.
        run(10000);
        assertEquals(1, content.getChildCount());
        assertSame(game, content.getChildAt(0));

        // The WeChat registration result is logged, and here it is false.
        assertTrue(logs("Unity").contains("registerApp:false"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        // All three permissions go in a single request, in this order, with code 1024.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void bannerWindowAtBottomCentreIsRemovedByHideOnce() {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(WindowManager.class));
        int before = windows.getViews().size();
        activity.RequestGDTBanner("1101152570", "8060");
        // run(0) lets the banner load before the window and the received log line are checked.
        run(0);
        assertEquals(before + 1, windows.getViews().size());
        View banner = windows.getViews().get(before);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((WindowManager.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(logs("tsds").contains("banner received "));

        activity.HideGDTBanner();
        // Hiding twice destroys the banner view only once: the second call finds nothing to
        // remove, as the single destroy log line shows.
        activity.HideGDTBanner();
        run(0);
        assertEquals(before, windows.getViews().size());
        assertEquals(1, logs("tsds").stream().filter("did destory banner ad view"::equals).count());
    }

    @Test
    public void rewardVideoPlaysOnceAfterLoadAndReportsToUnity() {
        activity.showRewordAD();
        assertFalse(activity.isRewordADReady());
        run(10000);
        // Showing before any load does nothing: the ad is not ready, and no Unity message appears
        // even after 10 s.
        assertTrue(unityMessages().isEmpty());

        activity.LoadRewordAD("a", "b");
        run(2000);
        assertTrue(activity.isRewordADReady());
        activity.showRewordAD();
        run(10000);
        // The second show, after the video has closed, adds no messages, so one load gives one
        // play; all five messages come from the first show.
        activity.showRewordAD();
        run(10000);
        assertEquals(Arrays.asList(reward("onRewardVideoAdLoad"), reward("onAdShow"), reward("onComplete"),
                reward("onRewardVerify"), reward("onAdClose")), unityMessages());
    }

    @Test
    public void interstitialIsReadyFromReceiveUntilClose() {
        activity.showGDTInterAd();
        // Showing without a request only logs the sorry line.
        assertTrue(logs("tsds").contains("sorry, no inter ad now, please try again later"));

        activity.requestGDTInterAd("a", "b");
        // Readiness waits for the receive callback, which arrives within 2 s.
        assertFalse(activity.isGDTInterReady());
        run(2000);
        assertTrue(activity.isGDTInterReady());
        activity.showGDTInterAd();
        run(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        run(5000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The dialog is closed within 5 s, and readiness is cleared with it.
        assertFalse(activity.isGDTInterReady());

        // A listener may show the TT ad as soon as it is received.
        final TTInterstitialAdvertise tt = new TTInterstitialAdvertise(activity, "TT_APP_ID", "TT_INTER_SLOT_ID");
        tt.setADListener((InterstitialAdvertiseListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {InterstitialAdvertiseListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onADReceive")) {
                        // show is called from inside the receive callback, while loadAD's callback
                        // is still running, and the dialog must still appear.
                        tt.show();
                    }
                    return null;
                }));
        tt.loadAD();
        run(2000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wechatPayHandsTheOrderToTheSdk() {
        activity.payReq("wechat", ORDER);
        // A valid order is handed to the WeChat SDK once and is logged in full.
        assertEquals(1, wechatSends());
        assertTrue(logs("Unity").contains("payReq:" + ORDER));
    }

    @Test
    public void wechatPayErrors() {
        activity.payReq("wechat", "{not json");
        // Unparseable JSON is answered at once with errorCode -4 to onWXPayFinish.
        assertEquals(Arrays.asList("UnitySendMessage NativeBrige.onWXPayFinish {\"errorCode\":-4,\"msg\":\"数据格式错误！\"}"),
                unityMessages());

        activity.payReq("wechat", ORDER.replace(",\"sign\":\"s1\"", ""));
        // A missing field only logs the JSONException text; no Unity message is added.
        assertTrue(logs("Unity").contains("org.json.JSONException: No value for sign"));

        activity.payReq("alipay", ORDER);
        // The alipay channel sends nothing to WeChat, and right after the call no Unity message
        // has been added; these counts cover all three calls, so neither bad order reached the
        // SDK.
        assertEquals(0, wechatSends());
        assertEquals(1, unityMessages().size());
    }

    @Test
    public void wechatLoginSendsAuthRequest() {
        assertEquals(0, activity.reqOauth("nick"));
        assertEquals(1, wechatSends());
        // reqOauth returns 0, sends one auth request and logs a state of eight digits.
        assertTrue(logs("Unity").stream().anyMatch(msg -> msg.matches("reqOauth:false state:\\d{8}")));
    }

    @Test
    public void galleryGetsPngRowForExistingFileOnly() throws Exception {
        File image = File.createTempFile("drawing", ".png");
        assertEquals(1, MainActivity.addImageToGallery(image.getPath(), "drawing"));
        // A missing file gives 0 and no insert, so the only row found below belongs to the
        // existing file.
        assertEquals(0, MainActivity.addImageToGallery(image.getPath() + ".missing", "missing"));

        List<ShadowContentResolver.InsertStatement> rows = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(1, rows.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.get(0).getUri());
        ContentValues values = rows.get(0).getContentValues();
        assertEquals("image/png", values.getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));
        assertEquals(image.getPath(), values.getAsString(MediaStore.Images.ImageColumns.DATA));
        // DATE_ADDED is checked only for being positive, since its value depends on the clock.
        assertTrue(values.getAsLong(MediaStore.Images.ImageColumns.DATE_ADDED) > 0);
        assertTrue(MainActivity.getGalleryPath().endsWith("/" + Environment.DIRECTORY_PICTURES));
    }

    @Test
    public void metaDataReachesUnityAndPlainReaders() {
        assertEquals(0, activity.readMeta("GDT_APPID"));
        assertEquals(0, activity.readMeta("absent"));
        // readMeta returns 0 whether or not the key exists, and sends the value, or unknown for an
        // absent key, to Umeng.recieveMessage.
        assertEquals(Arrays.asList("UnitySendMessage Umeng.recieveMessage YOUR_GDT_APP_ID",
                "UnitySendMessage Umeng.recieveMessage unknown"), unityMessages());
        assertEquals("YOUR_GDT_APP_ID", activity.readMetaBykey("GDT_APPID"));
        // The plain readers give null for an absent string key and false for an absent boolean
        // key.
        assertNull(activity.readMetaBykey("absent"));
        assertTrue(activity.readMetaBooleanBykey("SplashOn"));
        assertFalse(activity.readMetaBooleanBykey("absent"));
    }
}
