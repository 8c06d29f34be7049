/*
 * Abstract base that stores the activity, app id, placement id and fetch timeout shared by the
 * splash brokers; mRootView is left null here for a subclass to set.
 */
package com.velretix.app.pixeldraw.splash;

import android.app.Activity;
import android.view.View;

public abstract class SplashBroker {

    protected Activity mContext ;
    protected String mAppId;
    protected String mPosId ;
    protected int mFetchDelay; // 拉取广告的超时时间
    protected View mRootView ;

    public SplashBroker(Activity context, String appId, String posId, int fetchDelay){
        super() ;
        mContext = context ;
        mAppId = appId ;
        mPosId = posId ;  
        mFetchDelay = fetchDelay ;        
    }
}
