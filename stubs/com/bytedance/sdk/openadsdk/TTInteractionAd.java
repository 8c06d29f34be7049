// Stand-in for the TT ad SDK's interaction (interstitial) ad: a placeholder in a dialog that reports
// its show, clicks and its dismissal a few seconds later. It opens a page, it downloads no app.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class TTInteractionAd {
    static final int TYPE_PAGE = 2;
    static final long SHOW_MILLIS = 3000;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;

    TTInteractionAd() {
    }

    public int getInteractionType() {
        return TYPE_PAGE;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showInteractionAd(Activity activity) {
        TextView ad = new TextView(activity);
        ad.setText("TT 插屏广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.MAGENTA);
        ad.setOnClickListener(v -> listener.onAdClicked());
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(ad);
        dialog.show();
        listener.onAdShow();
        handler.postDelayed(() -> {
            dialog.dismiss();
            listener.onAdDismiss();
        }, SHOW_MILLIS);
    }
}
