/*
 * Checks that ADInstanceFactory maps each GDT name to its GDT class and each OPPO name to null,
 * and that the ads it makes report to their listeners in the expected order. Each test builds a
 * set-up Activity and gives the ads listeners made by recorder, which append callback names to
 * events. It then calls run, so that callbacks posted to the paused main looper, or due after a
 * delay, are delivered before the recorded names are compared.
 */
package com.velretix.app.game.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.velretix.app.game.plugins.gdt.GDTBannerAdvertise;
import com.velretix.app.game.plugins.gdt.GDTInterstitialAdvertise;
import com.velretix.app.game.plugins.gdt.GDTSplashAD;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ADInstanceFactoryTest {
    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * idleFor moves the looper's clock forward by millis and runs every task due by then; run(0)
     * runs only the tasks already due.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A listener that records the name of each callback it gets. */
    private <T> T recorder(Class<T> type) {
        // The proxy implements just the given interface and answers every call with null, so it
        // only fits listeners whose methods return void; a primitive return type would fail on
        // unboxing. Arguments are ignored, so an onNoAD error code is not recorded.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            events.add(method.getName());
            return null;
        }));
    }

    private SplashAdvertise splash(String appId) {
        return ADInstanceFactory.createSplashAdvertise(ADInstanceFactory.GDT_SPLASH_AD, activity, new FrameLayout(activity),
                new View(activity), appId, "pos", recorder(SplashAdvertiseListener.class), 0);
    }

    @Test
    public void gdtSplashReportsToItsListener() {
        assertTrue(splash("app") instanceof GDTSplashAD);
        // 5100 ms is expected to cover the whole splash: one present, one exposure, five ticks,
        // then the dismissal.
        run(5100);
        List<String> expected = new ArrayList<>(Arrays.asList("onADPresent", "onADExposure"));
        expected.addAll(Collections.nCopies(5, "onADTick"));
        expected.add("onADDismissed");
        assertEquals(expected, events);
    }

    @Test
    public void gdtInterstitialLoadsShowsAndCloses() {
        InterstitialAdvertise ad = ADInstanceFactory.createInterstitialAdvertise(ADInstanceFactory.GDT_INTERSTITIAL_AD, activity, "app", "pos");
        assertTrue(ad instanceof GDTInterstitialAdvertise);
        ad.setADListener(recorder(InterstitialAdvertiseListener.class));
        ad.loadAD();
        // The receive callback comes through the looper, so show is called only after it has been
        // delivered.
        run(0);
        ad.show();
        // 3100 ms lets the shown ad open, be exposed and close, which gives the first four names.
        run(3100);
        ad.loadAD();
        run(0);
        ad.showAsPopupWindow();
        // No run follows the popup calls, so the second round's opened, exposure and closed
        // callbacks must be delivered during these two calls.
        ad.closePopupWindow();
        List<String> once = Arrays.asList("onADReceive", "onADOpened", "onADExposure", "onADClosed");
        List<String> expected = new ArrayList<>(once);
        expected.addAll(once);
        assertEquals(expected, events);
    }

    @Test
    public void gdtBannerWindowAtBottomLoadsHidesOnceAndIsThenDestroyed() {
        // Counting the window views before the banner is made keeps the views the activity already
        // holds out of the checks below.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(WindowManager.class));
        int before = windows.getViews().size();
        BannerAdvertise banner = ADInstanceFactory.createBannerView(ADInstanceFactory.GDT_BANNER_AD, activity, "app", "pos");
        assertTrue(banner instanceof GDTBannerAdvertise);
        // Creating the banner adds exactly one window view, at index before, placed at the bottom
        // centre.
        assertEquals(before + 1, windows.getViews().size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows.getViews().get(before).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);

        banner.setADListener(recorder(BannerAdvertiseListiner.class));
        banner.setRefresh(30);
        banner.setShowClose(true);
        banner.loadAD();
        run(0);
        // With the refresh and close settings there is still just one receive callback, named as
        // spelled in BannerAdvertiseListiner.
        assertEquals(Arrays.asList("onADReceiv"), events);
        banner.hide();
        banner.destroy();
        banner.hide();
        // A hide after destroy must not throw, and the banner's window view is gone again.
        assertEquals(before, windows.getViews().size());
    }

    @Test
    public void unknownNamesGiveNullAndEmptyAppIdsGetNoAd() {
        // Unknown names return null from all three factory methods without calling the listener,
        // since the only recorded events are the three no-ad calls below.
        assertNull(ADInstanceFactory.createSplashAdvertise(ADInstanceFactory.OPPO_SPLASH_AD, activity, new FrameLayout(activity),
                new View(activity), "app", "pos", recorder(SplashAdvertiseListener.class), 0));
        assertNull(ADInstanceFactory.createInterstitialAdvertise(ADInstanceFactory.OPPO_INTERSTITIAL_AD, activity, "app", "pos"));
        assertNull(ADInstanceFactory.createBannerView(ADInstanceFactory.OPPO_BANNER_AD, activity, "app", "pos"));

        // With an empty app id the splash reports onNoAD without any load call, while the
        // interstitial and banner report it after loadAD; one looper run delivers all three.
        splash("");
        InterstitialAdvertise inter = ADInstanceFactory.createInterstitialAdvertise(ADInstanceFactory.GDT_INTERSTITIAL_AD, activity, "", "pos");
        inter.setADListener(recorder(InterstitialAdvertiseListener.class));
        inter.loadAD();
        BannerAdvertise banner = ADInstanceFactory.createBannerView(ADInstanceFactory.GDT_BANNER_AD, activity, "", "pos");
        banner.setADListener(recorder(BannerAdvertiseListiner.class));
        banner.loadAD();
        run(0);
        assertEquals(Arrays.asList("onNoAD", "onNoAD", "onNoAD"), events);
    }
}
