/*
 * Abstract interstitial contract that stores the activity and both ids for subclasses;
 * implementations load an ad, then show it full screen or as a popup window.
 */
package com.velretix.app.game.plugins;

import android.app.Activity;

public abstract class InterstitialAdvertise {
	protected Activity instance;
	protected String mPosId;
	protected String mAppId;

	public InterstitialAdvertise(Activity activity, String AppId, String PosId){
		instance=activity;
		mAppId=AppId;
		mPosId=PosId;
	}
	public abstract void setADListener(InterstitialAdvertiseListener listener);
	public abstract void loadAD();
	public abstract void show();
	public abstract void showAsPopupWindow();
	public abstract void closePopupWindow();
}
