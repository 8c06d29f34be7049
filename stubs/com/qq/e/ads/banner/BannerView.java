// Stand-in for the GDT ad SDK's banner (the ad network can't be reached here). A load answers on
// the main looper: an empty app id or position id gets onNoAD, any other a plain placeholder banner
// and onADReceiv, loaded again every refresh interval until the view is destroyed.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
    private static final int ERROR_NO_APP_ID = 4001;
    private static final int ERROR_NO_POS_ID = 4002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ADSize size;
    private final String appId;
    private final String posId;
    private AbstractBannerADListener listener;
    private int refreshSeconds;
    private boolean showClose;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.size = size;
        this.appId = appId;
        this.posId = posId;
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void setShowClose(boolean flag) {
        showClose = flag;
    }

    public void loadAD() {
        handler.post(this::answer);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    private void answer() {
        if (TextUtils.isEmpty(appId)) {
            if (listener != null) {
                listener.onNoAD(new AdError(ERROR_NO_APP_ID, "app id is empty"));
            }
            return;
        }
        if (TextUtils.isEmpty(posId)) {
            if (listener != null) {
                listener.onNoAD(new AdError(ERROR_NO_POS_ID, "position id is empty"));
            }
            return;
        }
        removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        TextView ad = new TextView(getContext());
        ad.setText("GDT 广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.YELLOW);
        addView(ad, new LayoutParams((int) (size.width * dp), (int) (size.height * dp)));
        if (showClose) {
            TextView close = new TextView(getContext());
            close.setText("关闭");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.DKGRAY);
            // The close view only hides this banner and tells the listener nothing, whereas the
            // real SDK's banner reports its closing through its listener.
            close.setOnClickListener(v -> setVisibility(View.GONE));
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        }
        if (listener != null) {
            listener.onADReceiv();
        }
        if (refreshSeconds > 0) {
            handler.postDelayed(this::answer, refreshSeconds * 1000L);
        }
    }
}
