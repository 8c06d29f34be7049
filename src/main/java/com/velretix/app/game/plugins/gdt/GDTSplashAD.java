/*
 * Wraps the SDK's SplashAD. Both constructors call init, which stores the listener, builds the SDK
 * splash with the skip view, ids and fetch delay, then fetches and shows it in the given
 * container. Each SDK callback is relayed to the stored listener when that is non-null, with
 * errors reduced to their code. Construction alone starts the ad; there is no separate load or
 * show call.
 */
package com.velretix.app.game.plugins.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.velretix.app.game.plugins.SplashAdvertise;
import com.velretix.app.game.plugins.SplashAdvertiseListener;

public class GDTSplashAD extends SplashAdvertise {
	protected SplashAD splashAD;
	protected SplashAdvertiseListener listener;

	public GDTSplashAD(Activity activity, final ViewGroup adContainer, View skipContainer,
                              String appId, String posId, SplashAdvertiseListener listener) {
		super(activity,adContainer,skipContainer,appId,posId,listener);
		// The six-argument form passes a fetch delay of 0.
		init(activity,adContainer,skipContainer,appId,posId,listener,0);
	}

	public GDTSplashAD(Activity activity, final ViewGroup adContainer, View skipContainer,
					   String appId, String posId, SplashAdvertiseListener listener,int fetchDelay) {
		super(activity,adContainer,skipContainer,appId,posId,listener,fetchDelay);
		init(activity,adContainer,skipContainer,appId,posId,listener,fetchDelay);
	}

	void init(Activity activity, final ViewGroup adContainer, View skipContainer,
						   String appId, String posId, SplashAdvertiseListener listener,int fetchDelay){
		// Kept in this subclass's field, because the base constructor ignores the listener.
		this.listener=listener;
		// The container is not passed to the SDK constructor; it is only handed to fetchAndShowIn
		// below.
		splashAD= new SplashAD(activity, skipContainer, appId, posId, new SplashADListener() {
			@Override
			public void onADDismissed() {
				if(GDTSplashAD.this.listener!=null){
					GDTSplashAD.this.listener.onADDismissed();
				}
			}

			@Override
			public void onNoAD(AdError adError) {
				if(GDTSplashAD.this.listener!=null){
					GDTSplashAD.this.listener.onNoAD(adError.getErrorCode());
				}
			}

			@Override
			public void onADPresent() {
				if(GDTSplashAD.this.listener!=null){
					GDTSplashAD.this.listener.onADPresent();
				}
			}

			@Override
			public void onADClicked() {
				if(GDTSplashAD.this.listener!=null){
					GDTSplashAD.this.listener.onADClicked();
				}
			}

			@Override
			public void onADTick(long l) {
				if(GDTSplashAD.this.listener!=null){
					GDTSplashAD.this.listener.onADTick(l);
				}
			}

			@Override
			public void onADExposure() {
				if(GDTSplashAD.this.listener!=null){
					GDTSplashAD.this.listener.onADExposure();
				}
			}
		},fetchDelay);

		// Runs at the end of init, so fetching starts during construction, before the caller holds
		// the new object.
		splashAD.fetchAndShowIn(adContainer);
	}


}
