/*
 * Checks both splash brokers on a plain Activity whose content is one game view: a broker puts its
 * overlay above that view in the content frame and removes it when the splash ends. overlayOn
 * reads that state, and run advances the main looper's clock so the tests can check when the
 * overlay leaves.
 */
package com.velretix.app.pixeldraw.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashBrokerTest {
    private Activity activity;
    private ViewGroup content;
    private View game;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game = new View(activity);
        activity.setContentView(game);
        content = activity.findViewById(android.R.id.content);
    }

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View find(int id) {
        return content.findViewById(id);
    }

    /** The overlay is on while the content frame holds it above the game's view. */
    private boolean overlayOn() {
        // The game view must stay first in every state, so a broker that replaced or reordered it
        // fails here.
        assertSame(game, content.getChildAt(0));
        return content.getChildCount() == 2;
    }

    @Test
    public void gdtSplashShowsTicksAndIsRemovedOnDismiss() {
        new SplashADBroker(activity, "app", "pos", 0);
        assertEquals(true, overlayOn());
        // The overlay goes up in the constructor; the ad view, the hidden holder and the skip
        // label are in place after one looper run.
        run(0);
        assertEquals(View.INVISIBLE, find(R.id.splash_holder).getVisibility());
        assertEquals(1, ((ViewGroup) find(R.id.splash_container)).getChildCount());
        TextView skip = (TextView) find(R.id.skip_view);
        assertEquals("点击跳过 5", skip.getText().toString());
        run(1000);
        assertEquals("点击跳过 4", skip.getText().toString());
        // Each 1000 ms moves the count down by one; 4100 ms more, 5100 ms in all, ends the splash.
        run(4100);
        assertEquals(false, overlayOn());
    }

    @Test
    public void gdtSplashEndsOnceAfterClickAndWaitsASecondWithoutAd() {
        new SplashADBroker(activity, "app", "pos", 0);
        run(0);
        ((ViewGroup) find(R.id.splash_container)).getChildAt(0).performClick();
        // A click on the ad view ends the splash at once, and the ticks still due in the next 6 s
        // do not bring the overlay back.
        assertEquals(false, overlayOn());
        run(6000);
        assertEquals(false, overlayOn());

        new SplashADBroker(activity, "", "pos", 0);
        run(950);
        assertEquals(true, overlayOn());
        run(100);
        // With an empty app id the overlay stays about one second: present at 950 ms, gone by 1050
        // ms.
        assertEquals(false, overlayOn());
    }

    @Test
    public void ttSplashShowsAdThenIsRemovedWhenTimeIsOver() {
        new TTSplashADBroker(activity, "app", "slot", 2);
        assertEquals(View.INVISIBLE, find(R.id.skip_view).getVisibility());
        run(1600);
        assertEquals(View.GONE, find(R.id.splash_holder).getVisibility());
        assertEquals(1, ((ViewGroup) find(R.id.splash_container)).getChildCount());
        // The overlay is still up at 4400 ms and gone by 4700 ms.
        run(2800);
        assertEquals(true, overlayOn());
        run(300);
        assertEquals(false, overlayOn());
    }

    @Test
    public void ttSplashIsRemovedOnErrorSdkTimeoutAndByWatchdog() {
        new TTSplashADBroker(activity, "app", "", 2);
        run(0);
        // An empty slot id removes the overlay within the first looper run.
        assertEquals(false, overlayOn());

        new TTSplashADBroker(activity, "app", "slot", 1);
        run(950);
        assertEquals(true, overlayOn());
        run(100);
        // With last argument 1 the overlay leaves between 950 and 1050 ms.
        assertEquals(false, overlayOn());

        // With no timeout the SDK is still fetching when the watchdog fires; only the watchdog's
        // handler holds its IHandler. The ad that arrives later is not shown.
        new TTSplashADBroker(activity, "app", "slot", 0);
        // The gc request gives an IHandler that was held only weakly the chance to be lost before
        // the watchdog fires.
        System.gc();
        run(0);
        assertEquals(false, overlayOn());
        run(2000);
        // Two more seconds keep the overlay off.
        assertEquals(false, overlayOn());
    }
}
