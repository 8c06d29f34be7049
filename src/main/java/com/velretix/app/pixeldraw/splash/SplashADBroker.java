/*
 * Shows a com.qq.e splash ad in an overlay inflated onto the activity's content frame and removes
 * the overlay when the ad ends. The constructor inflates the layout, finds the placeholder, ad
 * container and skip label, then fetches and shows the ad at once with this object as the SDK
 * listener. Presenting hides the placeholder, ticks update the skip countdown, a click or
 * dismissal removes the overlay, and a missing ad removes it no sooner than minSplashTimeWhenNoAD
 * ms after the fetch started.
 */
package com.velretix.app.pixeldraw.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashADBroker extends SplashBroker implements SplashADListener {

    protected FrameLayout mLayout ;
    
    private ViewGroup container;
    private TextView skipView;
    private ImageView splashHolder;

    private final String APPID = "YOUR_GDT_APP_ID";
    private final String POSID = "YOUR_GDT_POS_ID";

    private SplashAD gdtSplashAD;

    private static final String SKIP_TEXT = "点击跳过 %d";

    public boolean canJump = false;

    private int minSplashTimeWhenNoAD = 1000;

    private long fetchSplashADTime = 0;

    private Handler handler = new Handler(Looper.getMainLooper());

    private View rootView ;
    public SplashADBroker(Activity context, String appId, String posId, int fetchDelay) {
        super(context, appId, posId, fetchDelay);
        
        Log.i("Unity","SplashADBroker");

        FrameLayout layout = context.findViewById(android.R.id.content);
        // With a non-null root, View.inflate attaches the layout as the last child of content and
        // returns content itself, so rootView is that frame and the lookups below search it; hide
        // relies on the overlay still being the last child.
        rootView = View.inflate(context, R.layout.activity_splash, layout);
        splashHolder = rootView.findViewById(R.id.splash_holder);
        container = rootView.findViewById(R.id.splash_container);
        skipView = rootView.findViewById(R.id.skip_view);

        fetchSplashAD(context, container, skipView, appId, posId, fetchDelay);
    }

    /**
     * Nulling rootView makes repeat calls do nothing, as when a click and a later dismissal both
     * call next.
     */
    void hide(){
        if (rootView != null) {
            Log.w("tsds", "did destory banner ad view");
            FrameLayout layout = mContext.findViewById(android.R.id.content);
            layout.removeViewAt(layout.getChildCount() - 1) ;
            rootView = null;
        }
    }

    private void fetchSplashAD(Activity context, ViewGroup container, View skipContainer, String appId, String posId, int fetchDelay) {
        fetchSplashADTime = System.currentTimeMillis();
        gdtSplashAD = new SplashAD(context, skipContainer, appId, posId, this, fetchDelay);
        gdtSplashAD.fetchAndShowIn(container);
    }

    @Override
    public void onADPresent() {
        Log.i("Unity", "SplashADPresent");
        splashHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
        next();
        Log.i("AD_DEMO", "SplashADClicked");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Example: 2600 ms left gives 2.6, which rounds to 3 and fills the %d in the skip text.
        skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i(
                "AD_DEMO",
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                        error.getErrorCode(), error.getErrorMsg()));
        // 无广告时，从拉广告开始至少等待 minSplashTimeWhenNoAD 毫秒再隐藏开屏页
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
        // Example: onNoAD after 300 ms waits 700 ms more; after 1500 ms the delay is 0 and the
        // overlay is removed at once.
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD
                - alreadyDelayMills;
        // Posted on a main-looper handler so the view removal runs on the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashADBroker.this.hide();
            }
        }, shouldDelayMills);
    }

    private void next() {
        hide();
    }
}
