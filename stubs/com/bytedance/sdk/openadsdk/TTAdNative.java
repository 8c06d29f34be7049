// Stand-in for the TT ad SDK's ad loader (the ad network can't be reached here). Answers come on
// the main looper: a slot with an empty code id gets onError at once; any other gets a placeholder
// ad after FETCH_MILLIS, standing for the network's answer. A splash load given a timeout shorter
// than that gets onTimeout when the timeout runs out; a timeout of 0 waits for the answer.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdNative {
    private static final int ERROR_NO_CODE_ID = 40004;
    static final long FETCH_MILLIS = 1500;

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        if (!refused(slot, listener)) {
            handler.postDelayed(() -> {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }, FETCH_MILLIS);
        }
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        if (!refused(slot, listener)) {
            handler.postDelayed(() -> listener.onInteractionAdLoad(new TTInteractionAd()), FETCH_MILLIS);
        }
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        if (refused(slot, listener)) {
            return;
        }
        if (timeoutMillis > 0 && timeoutMillis < FETCH_MILLIS) {
            handler.postDelayed(listener::onTimeout, timeoutMillis);
        } else {
            handler.postDelayed(() -> listener.onSplashAdLoad(new TTSplashAd(context)), FETCH_MILLIS);
        }
    }

    private boolean refused(AdSlot slot, final ErrorListener listener) {
        if (!TextUtils.isEmpty(slot.getCodeId())) {
            return false;
        }
        handler.post(() -> listener.onError(ERROR_NO_CODE_ID, "code id is empty"));
        return true;
    }
}
