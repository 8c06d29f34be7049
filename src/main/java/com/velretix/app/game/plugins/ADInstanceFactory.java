package com.velretix.app.game.plugins;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds ad objects from a class name by reflection, so the named class only has to exist at run
 * time.
 */
public class ADInstanceFactory {

	public final static String GDT_SPLASH_AD="com.velretix.app.game.plugins.gdt.GDTSplashAD";

	public final static String GDT_BANNER_AD="com.velretix.app.game.plugins.gdt.GDTBannerAdvertise";

	public final static String GDT_INTERSTITIAL_AD="com.velretix.app.game.plugins.gdt.GDTInterstitialAdvertise";

	public final static String OPPO_SPLASH_AD="com.velretix.app.game.plugins.oppo.OppoSplashAd";

	public final static String OPPO_BANNER_AD="com.velretix.app.game.plugins.oppo.OppoBannerAdvertise";

	public final static String OPPO_INTERSTITIAL_AD="com.velretix.app.game.plugins.oppo.OppoInterstitialAdvertise";

	public static SplashAdvertise createSplashAdvertise(String splashName,Activity activity,ViewGroup vg,
										  View skipContainer,
										  String appId,String posId,SplashAdvertiseListener listener,
										  int timeoutms){
		// The argument types must match a public constructor of the named class exactly; the int
		// timeout is matched by Integer.TYPE. Returns null if the lookup fails.
		// The cast throws if the class is not a SplashAdvertise; a null result passes through.
		return (SplashAdvertise) Utils.newInstanceByname(splashName,
				new Class[]{Activity.class,ViewGroup.class,View.class,String.class,String.class,SplashAdvertiseListener.class,Integer.TYPE},
				new Object[]{activity,vg,skipContainer,appId,posId,listener,timeoutms});
	}

	/**
	 * Needs a public (Activity, String, String) constructor; returns null when reflection fails.
	 */
	public static InterstitialAdvertise createInterstitialAdvertise(String interstitialName,Activity activity,String appId,String posId){
		return (InterstitialAdvertise) Utils.newInstanceByname(interstitialName,
				new Class[]{Activity.class,String.class,String.class},
				new Object[]{activity,appId,posId});
	}

	public static BannerAdvertise createBannerView(String bannerName,Activity activity,String appId,String posId){
		return (BannerAdvertise) Utils.newInstanceByname(bannerName,
				new Class[]{Activity.class,String.class,String.class},
				new Object[]{activity,appId,posId});
	}

}
