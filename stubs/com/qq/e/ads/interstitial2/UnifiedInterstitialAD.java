// Stand-in for the GDT ad SDK's interstitial (the ad network can't be reached here). A load answers
// on the main looper: an empty app id gets onNoAD, any other onADReceive. A received ad shows once,
// as a placeholder in a dialog (full screen, or as a popup), and closes itself after a few seconds.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private static final int ERROR_NO_APP_ID = 4001;
    static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String appId;
    private final UnifiedInterstitialADListener listener;
    private boolean received;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onNoAD(new AdError(ERROR_NO_APP_ID, "app id is empty"));
            } else {
                received = true;
                listener.onADReceive();
            }
        });
    }

    public void show() {
        open(new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen));
    }

    public void showAsPopupWindow() {
        open(new Dialog(activity));
    }

    public void close() {
        if (dialog != null) {
            handler.removeCallbacksAndMessages(null);
            dialog.dismiss();
            dialog = null;
            listener.onADClosed();
        }
    }

    private void open(Dialog shown) {
        if (!received || dialog != null) {
            return;
        }
        received = false;
        TextView ad = new TextView(activity);
        ad.setText("GDT 插屏广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.BLUE);
        ad.setOnClickListener(v -> {
            listener.onADClicked();
            listener.onADLeftApplication();
        });
        dialog = shown;
        dialog.setContentView(ad);
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
        handler.postDelayed(this::close, SHOW_MILLIS);
    }
}
