/*
 * Adapts the SDK's UnifiedInterstitialAD to the interstitial contract. The constructor creates the
 * SDK ad with an anonymous listener that logs each event and relays it to the listener set through
 * setADListener, reducing the error object to its integer code. loadAD, show, showAsPopupWindow
 * and closePopupWindow forward straight to the SDK ad.
 */
package com.velretix.app.game.plugins.gdt;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.velretix.app.game.plugins.InterstitialAdvertise;
import com.velretix.app.game.plugins.InterstitialAdvertiseListener;

public class GDTInterstitialAdvertise extends InterstitialAdvertise {

	protected UnifiedInterstitialAD interAd;
	protected InterstitialAdvertiseListener listener;
	public GDTInterstitialAdvertise(Activity activity, String AppId, String PosId) {
		super(activity,  AppId,PosId);
		// The listener field is read as each event fires, so one set later still receives events;
		// with none set, events are only logged.
		interAd=new UnifiedInterstitialAD(activity,AppId,PosId,new UnifiedInterstitialADListener() {
			@Override public void onADReceive() {
				Log.i("Unity", "inter ad received");
				if(listener != null) {
					listener.onADReceive();
				}
			}
			@Override public void onNoAD(AdError adError) {
				// The log keeps app id, position id, code and message; the listener gets only the
				// code.
				Log.w("Unity", "inter ad load error "+ mAppId+" :"+mPosId+":"+adError.getErrorCode()+" "+adError.getErrorMsg());
				if(listener != null) {
					listener.onNoAD(adError.getErrorCode());
				}
			}
			@Override public void onADOpened() {
				Log.w("Unity", "inter ad onADOpened error ");
				if(listener != null) {
					listener.onADOpened();
				}
			}
			@Override public void onADExposure() {
				Log.w("Unity", "inter ad onADExposure ");
				if(listener != null) {
					listener.onADExposure();
				}
			}
			@Override public void onADClicked() {
				Log.w("Unity", "inter ad onADClicked  ");
				if(listener != null) {
					listener.onADClicked();
				}
			}
			@Override public void onADLeftApplication() {
				Log.w("Unity", "inter ad onADLeftApplication");
				if(listener != null) {
					listener.onADLeftApplication();
				}
			}
			@Override public void onADClosed() {
				// Closing does not reload anything; another ad needs a fresh loadAD call.
				Log.i("Unity", "inter ad closed should load another one");
				if(listener != null) {
					listener.onADClosed();
				}
			}
		});
	}

	@Override
	public void setADListener(InterstitialAdvertiseListener listener) {
		this.listener = listener;
	}

	@Override
	public void loadAD() {
		Log.i("tsds","loadAD");
		interAd.loadAD();
	}

	@Override
	public void show() {
		Log.i("tsds","show");
		interAd.show();
	}

	@Override
	public void showAsPopupWindow() {
		interAd.showAsPopupWindow();
	}

	@Override
	public void closePopupWindow() {
		// closePopupWindow maps onto the SDK ad's close.
		interAd.close();
	}
}
