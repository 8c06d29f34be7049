/*
 * Wraps one rewarded-video placement of the bytedance openadsdk library for a Unity player. The
 * constructor gets an ad manager from TTAdManagerHolder for the app id and builds the native
 * loader. loadAd requests an ad asynchronously, and showAD plays the ad stored by the last
 * successful load. A successful load and most playback events are reported to Unity through
 * UnitySendMessage to object NativeBrige, method onRewardAD, as a JSON string such as
 * {"action":"onAdShow","data":""}. mReady and mttRewardVideoAd are the state shared between the
 * SDK callbacks and the caller; since showAD drops the ad, each show needs a fresh loadAd first.
 */
package com.velretix.app.pixeldraw.splash;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.unity3d.player.UnityPlayer;
import com.velretix.app.pixeldraw.splash.config.TTAdManagerHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class RewordVideoAD {
    /**
     * Log tag used only by onAdShow; the other logs here use the Unity tag.
     */
    protected final String TAG = "TTRewordVideoAD";
    protected Activity mContext ;
    protected String mPosId;
    protected String mAppId ;
    /**
     * True only from a successful onRewardVideoAdLoad until the next loadAd, load error or showAD.
     */
    protected boolean mReady = false ;

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd ;
    
    /**
     * Cleared by onIdle and set by the first onDownloadActive after it, so it records whether the
     * current download has reported progress.
     */
    private boolean mHasShowDownloadActive= false;
    
    /**
     * mContext is kept because showAD plays the ad in this activity; the loader made here serves
     * every later loadAd.
     */
    public RewordVideoAD(Activity context, String appId, String posId){
        super();
        this.mAppId = appId ;
        this.mPosId = posId ;
        this.mContext = context ;

        //step1:初始化sdk
        TTAdManager ttAdManager = TTAdManagerHolder.getInstance(this.mContext, mAppId);
        //step2:创建TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(this.mContext);
    }

    public void loadAd(){
        Log.i("Unity", " loadAd orientation:" );
        // Reset before the request so isReady reads false while a load is in flight; any
        // previously stored ad object is not cleared here.
        mReady = false ;
        // Up to two ads are requested, but onRewardVideoAdLoad keeps only the single ad object the
        // SDK hands it.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.mPosId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1)//期望视频的播放方向
                .build();
        

        // The call returns at once; results arrive later through this listener.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is only logged and sends Unity no onRewardAD message, so Unity
                // learns of it only by polling isReady or by never hearing onRewardVideoAdLoad.
                mReady = false ;
                Log.i("Unity", "code:" + code +" message:"+message );
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                // Only logged: Unity was already told the ad is ready in onRewardVideoAdLoad,
                // which by the note on that callback can come before the video file is cached.
                Log.d("Unity", " loadAd onRewardVideoCached" );

            }

            //视频广告素材加载到，如title,视频url等，不包括视频文件
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is stored and marked ready before Unity is messaged, so a showAD issued
                // from Unity's handler finds it.
                mReady = true ;
                mttRewardVideoAd = ad;
                // Every event message has this shape, a fixed action name and an empty data
                // string; on a JSONException the trace is printed and that message is not sent.
                JSONObject actionObj = new JSONObject();
                try {
                    actionObj.put("action", "onRewardVideoAdLoad");
                    actionObj.put("data", "");
                    UnityPlayer.UnitySendMessage("NativeBrige", "onRewardAD", actionObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Interaction events map to the actions onAdShow, onAdClick (video bar click),
                // onAdClose, onComplete and, only when verified, onRewardVerify, all with empty
                // data.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, " loadAd onAdShow!" );
                        //广告展示的回调
                        JSONObject actionObj = new JSONObject();
                        try {
                            actionObj.put("action", "onAdShow");
                            actionObj.put("data", "");
                            UnityPlayer.UnitySendMessage("NativeBrige", "onRewardAD", actionObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }




                    @Override
                    public void onAdVideoBarClick() {
                        //视频的工具条点击回调
                        JSONObject actionObj = new JSONObject();
                        try {
                            actionObj.put("action", "onAdClick");
                            actionObj.put("data", "");
                            UnityPlayer.UnitySendMessage("NativeBrige", "onRewardAD", actionObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        //视频关闭的回调
                        JSONObject actionObj = new JSONObject();
                        try {
                            actionObj.put("action", "onAdClose");
                            actionObj.put("data", "");
                            UnityPlayer.UnitySendMessage("NativeBrige", "onRewardAD", actionObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i("Unity", " loadAd onVideoComplete!" );
                        //视频播放完毕的回调
                        JSONObject actionObj = new JSONObject();
                        try {
                            actionObj.put("action", "onComplete");
                            actionObj.put("data", "");
                            UnityPlayer.UnitySendMessage("NativeBrige", "onRewardAD", actionObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        //奖励验证回调，rewardVerify：是否有效，rewardAmount:奖励数量，rewardName:奖励名称
                        Log.i("Unity", " loadAd onRewardVerify:"+rewardVerify+" rewardAmount:"+rewardAmount +" rewardName:"+rewardName );
                        // Unity grants the reward on this message, so an unverified reward sends
                        // nothing; rewardAmount and rewardName are only logged.
                        if (!rewardVerify) {
                            return;
                        }
                        JSONObject actionObj = new JSONObject();
                        try {
                            actionObj.put("action", "onRewardVerify");
                            actionObj.put("data", "");
                            UnityPlayer.UnitySendMessage("NativeBrige", "onRewardAD", actionObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Download events of app-download ads are only logged and tracked in
                // mHasShowDownloadActive; none of them is forwarded to Unity.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("Unity", " loadAd onDownloadActive:"+totalBytes+" rewardAmount:"+currBytes +" rewardName:"+appName );
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("Unity", " loadAd onDownloadPaused:"+totalBytes+" rewardAmount:"+currBytes +" fileName:"+fileName+" "+appName );
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("Unity", " loadAd onDownloadFailed:"+totalBytes+" rewardAmount:"+currBytes +" fileName:"+fileName+" "+appName );
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("Unity", " loadAd onDownloadFinished:"+totalBytes+" rewardAmount: fileName:"+fileName+" "+appName );

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("Unity", " loadAd onInstalled:"+fileName+" fileName:"+fileName+" "+appName );

                    }
                });
            }
        });

    }

    /**
     * Reflects only mReady; it does not check whether an ad object is stored.
     */
    public boolean isReady(){
        return this.mReady ;
    }

    /**
     * Tests the stored ad rather than mReady. True means playback was requested on mContext; Unity
     * hears of the actual display through the onAdShow action.
     */
    public Boolean showAD(){
        if (mttRewardVideoAd != null) {
            //在获取到广告后展示，每个广告只展示一次
            mttRewardVideoAd.showRewardVideoAd(mContext);
            // Dropping the reference (and the ready flag) makes a repeat showAD() return false,
            // and isReady() false, until a later load delivers a new ad.
            mttRewardVideoAd = null;
            mReady = false ;
            return true ;
        } else {
            return false ;
        }
    }


}
