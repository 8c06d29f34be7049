// Stand-in for the TT ad SDK's splash ad: a placeholder view with a skip button. Once its listener is
// set it reports the show, and after SHOW_MILLIS its time over; a click on the ad or on skip reports
// that instead.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {
    static final int TYPE_PAGE = 2;
    static final long SHOW_MILLIS = 3000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout view;
    private AdInteractionListener listener;
    private boolean ended;

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(255, 152, 0));
        TextView ad = new TextView(context);
        ad.setText("TT 开屏广告");
        ad.setTextColor(Color.BLACK);
        view.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setOnClickListener(v -> end(() -> listener.onAdClicked(view, TYPE_PAGE)));
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.DKGRAY);
        skip.setOnClickListener(v -> end(() -> listener.onAdSkip()));
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        // Show is reported on the next main-looper turn after the listener is set, whether or not
        // the view is on screen; the real SDK reports it when the ad is displayed.
        handler.post(() -> listener.onAdShow(view, TYPE_PAGE));
        handler.postDelayed(() -> end(() -> listener.onAdTimeOver()), SHOW_MILLIS);
    }

    private void end(Runnable report) {
        if (listener != null && !ended) {
            ended = true;
            handler.removeCallbacksAndMessages(null);
            report.run();
        }
    }
}
