/*
 * Shows a bytedance openadsdk splash ad in an overlay inflated onto the activity's content frame,
 * guarded by a watchdog. The constructor inflates the overlay, starts the load, then posts
 * MSG_GO_MAIN after mFetchDelay seconds; the watchdog removes the overlay only if no load outcome
 * has set mHasLoaded by then. A load error, load timeout, null ad, click, skip or end of the ad's
 * time each call goToMainActivity, which removes the overlay. hide nulls mRootView, so later calls
 * and a late-arriving ad do nothing.
 */
package com.velretix.app.pixeldraw.splash;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.velretix.app.pixeldraw.splash.config.TTAdManagerHolder;
import com.velretix.app.pixeldraw.splash.utils.WeakHandler;

public class TTSplashADBroker extends SplashBroker{

    private FrameLayout mSplashContainer ;

    /**
     * Set by any load outcome, success or failure; the watchdog reads it to decide whether to
     * hide.
     */
    private boolean mHasLoaded = false;
    private TTAdNative mTTAdNative;
    private static String TAG = "TTSplashADBroker";


    private static final int MSG_GO_MAIN = 1;
    private WeakHandler mHandler;


    public TTSplashADBroker(Activity context, String appId, String posId, int fetchDelay) {
        super(context, appId, posId, fetchDelay);

        Log.i("Unity","TTSplashADBroker appId:"+appId+" posId:"+posId+" fetchDelay:"+fetchDelay);

        FrameLayout layout = context.findViewById(android.R.id.content);
        // View.inflate with a root attaches the layout as the last child of content and returns
        // content, so mRootView is that frame; hide depends on the overlay staying the last child.
        mRootView = View.inflate(context, R.layout.activity_splash, layout);
        mSplashContainer = mRootView.findViewById(R.id.splash_container);
        // The skip label from the shared layout is hidden, because nothing in this class updates
        // it.
        mRootView.findViewById(R.id.skip_view).setVisibility(View.INVISIBLE);

        TTAdManager ttAdManager = TTAdManagerHolder.getInstance(context, this.mAppId);        
        mTTAdNative = ttAdManager.createAdNative(context);
        // 加载开屏广告
        loadSplashAd();

        //mHandler主要目的是为了防止广告服务器没有返回数据导致，代码一直等待的问题
        //延迟 mFetchDelay 秒检测，若广告仍未加载，则隐藏开屏页
        mHandler = new WeakHandler(new WeakHandler.IHandler() {
            @Override
            public void handleMsg(Message msg) {
                if (msg.what == MSG_GO_MAIN) {
                    if (mHasLoaded == false) {
                        Log.i(TAG, "timeout, hide");
                        goToMainActivity();
                    }
                }
            }
        });
        // This class treats mFetchDelay as seconds: a value of 3 schedules the check after 3000
        // ms, the same limit passed to the load request.
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, mFetchDelay * 1000);        
    }

    /**
     * 加载开屏
     */
    private void loadSplashAd() {
        Log.i("Unity","TTSplashADBroker start loadSplashAd!");

        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPosId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        Log.i("Unity","AdSlot slot!");

        //加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("Unity","onError-message:"+message);
                // Marking the ad loaded keeps the watchdog from calling hide again, though hide
                // would ignore a second call anyway.
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                mHasLoaded = true;
                goToMainActivity();
                Log.i("Unity","onError-onTimeout!");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.i("Unity"," TT onSplashAdLoad!");
                if (mRootView == null) {
                    // The overlay is already gone (the watchdog fired first); the late ad is not
                    // shown.
                    return;
                }

                mRootView.findViewById(R.id.splash_holder).setVisibility(View.GONE);
                
                mHasLoaded = true;
                // The watchdog is cancelled before the null check, so a null ad removes the overlay
                // here.
                mHandler.removeCallbacksAndMessages(null);
                if(ad == null){
                    goToMainActivity();
                    return ;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Clears the container so only this splash view is shown.
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(view);
                //设置开屏广告交互监听
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Click, skip and time over each end the splash by removing the overlay; show
                    // is only logged.
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.i("Unity"," TT onAdClicked!");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i("Unity"," TT onAdShow!");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.i("Unity"," TT onAdSkip!");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.i("Unity"," TT onAdTimeOver!");
                        goToMainActivity();
                    }
                });
            }
        }, mFetchDelay*1000);
        Log.i("Unity","TTSplashADBroker loadSplashAd!");
    }

    void hide(){
        if (mRootView != null) {
            Log.i("Unity"," TTdid destory banner ad view!");

            FrameLayout layout = mContext.findViewById(android.R.id.content);
            layout.removeViewAt(layout.getChildCount() - 1) ;
            mRootView = null;
        }
    }

    /**
     * Only removes the overlay; no other activity is started here.
     */
    private void goToMainActivity(){
        hide();
    }


}
