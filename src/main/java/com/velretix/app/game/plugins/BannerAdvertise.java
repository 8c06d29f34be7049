/*
 * Abstract banner contract: the constructor keeps only the activity, not the ids, and subclasses
 * implement refresh, listener, close button, loading, teardown and hiding.
 */
package com.velretix.app.game.plugins;

import android.app.Activity;

public abstract class BannerAdvertise {
	protected Activity instance;
	public BannerAdvertise(Activity activity,String AppId, String PosId){
		instance=activity;
	}
	public abstract void setRefresh(int interval);
	public abstract void setADListener(BannerAdvertiseListiner listiner);
	public abstract void setShowClose(boolean flag);

	public abstract void loadAD();
	public abstract void destroy();
	public abstract void hide();


}
