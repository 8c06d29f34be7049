/*
 * Adapts a bytedance openadsdk interaction ad to the InterstitialAdvertise plugin interface. The
 * constructor builds a loader, and loadAD requests a 600x600 ad. On load the ad is stored, its
 * interaction events are forwarded to the InterstitialAdvertiseListener as click, exposure and
 * close, download-type ads also get a download listener, and onADReceive is sent last. show()
 * displays the stored ad; set the listener before loadAD to hear the load result, since a null
 * listener turns every forward into a no-op.
 */
package com.velretix.app.pixeldraw.splash;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.velretix.app.game.plugins.InterstitialAdvertise;
import com.velretix.app.game.plugins.InterstitialAdvertiseListener;
import com.velretix.app.pixeldraw.splash.config.TTAdManagerHolder;

public class TTInterstitialAdvertise extends InterstitialAdvertise {

    private final String TAG = "TTInterstitialAdvertise";
    private TTAdNative mTTAdNative;

    private TTInteractionAd mTTInteractionAd;
    /**
     * May be null; every forward checks it, and the callbacks read it when they fire, so a later
     * setADListener also receives events from an ad already loaded.
     */
    private InterstitialAdvertiseListener mListener;
    
    public TTInterstitialAdvertise(Activity context, String appId, String posId) {
        super(context, appId, posId);

        // Uses the base class's mAppId, not the appId argument directly.
        TTAdManager ttAdManager = TTAdManagerHolder.getInstance(context, this.mAppId);
        mTTAdNative = ttAdManager.createAdNative(context);
    }

    @Override
    public void setADListener(InterstitialAdvertiseListener listener) {
        mListener = listener ;
    }

    @Override
    public void loadAD() {
        loadInteractionAd();
    }

    @Override
    public void show() {
        // Does nothing before a load succeeds; the ad is not cleared afterwards, so another call
        // passes the same ad object again.
        if (mTTInteractionAd != null) {
            mTTInteractionAd.showInteractionAd(instance);
        }
    }

    /**
     * Both popup methods have empty bodies in this class.
     */
    @Override
    public void closePopupWindow() {
    }

    @Override
    public void showAsPopupWindow() {
    }

    private void loadInteractionAd(){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.mPosId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 600)
                .build();
        // loadAD returns immediately; the outcome arrives later through this listener.
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {

            @Override
            public void onError(int code, String message) {
                // A failed load reaches the listener as onNoAD with the SDK's code; any ad stored
                // by an earlier load stays in mTTInteractionAd.
                Log.w(TAG, "code: "+code+"  message: "+message);
                if (mListener != null) {
                    mListener.onNoAD(code);
                }
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                mTTInteractionAd = ad;
                Log.w(TAG, "type:  " + ad.getInteractionType());
                // SDK click, show and dismiss become onADClicked, onADExposure and onADClosed
                // respectively.
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "广告被点击");
                        if (mListener != null) {
                            mListener.onADClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "被展示");
                        if (mListener != null) {
                            mListener.onADExposure();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.d(TAG, "插屏广告消失");
                        if (mListener != null) {
                            mListener.onADClosed();
                        }
                    }
                });

                // 下载类广告才需要下载监听
                if( ad.getInteractionType() == 4){
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            // onIdle is also reported as onADClicked, so for a download-type ad
                            // the listener can hear onADClicked both from this callback and from
                            // onAdClicked.
                            Log.d(TAG, "点击开始下载");
                            if (mListener != null) {
                                mListener.onADClicked();
                            }
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            // The remaining download callbacks only log.
                            Log.d(TAG, "下载中");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d(TAG, "下载暂停");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d(TAG, "下载失败");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.d(TAG, "下载完成");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.d(TAG, "安装完成");
                        }
                    });
                }
                if (mListener != null) {
                    // The listener hears onADReceive once mTTInteractionAd is assigned and its
                    // listeners are set, so a show() called from inside onADReceive shows this ad.
                    mListener.onADReceive();
                }
            }
        });
    }
}
