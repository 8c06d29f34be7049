// Stand-in for the TT ad SDK's reward video: a placeholder that plays once, in a full-screen dialog
// with a clickable bar, and then reports complete, the slot's reward as verified, and closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTRewardVideoAd {
    static final long VIDEO_MILLIS = 5000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean played;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty body, so download progress is never reported here, while the real SDK reports it
     * through this listener for ads that download an app.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        if (played) {
            return;
        }
        played = true;
        TextView video = new TextView(activity);
        video.setText("TT 激励视频");
        video.setGravity(Gravity.CENTER);
        video.setTextColor(Color.WHITE);
        video.setBackgroundColor(Color.BLACK);
        TextView bar = new TextView(activity);
        bar.setText("看视频得" + slot.getRewardName() + " ×" + slot.getRewardAmount());
        bar.setTextColor(Color.BLACK);
        bar.setBackgroundColor(Color.LTGRAY);
        bar.setOnClickListener(v -> listener.onAdVideoBarClick());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(video, new LinearLayout.LayoutParams(-1, 0, 1));
        layout.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(layout);
        dialog.show();
        listener.onAdShow();
        // A fixed five-second play that always reports the reward as verified with the slot's
        // amount and name; in the real SDK the video has its own length, and the verify callback
        // can report false.
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
            dialog.dismiss();
            listener.onAdClose();
        }, VIDEO_MILLIS);
    }
}
