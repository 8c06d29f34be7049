/*
 * Concrete splash base whose two argument-taking constructors record only the activity; container,
 * skip view, ids, listener and delay are left for subclasses, and the no-argument constructor sets
 * nothing.
 */
package com.velretix.app.game.plugins;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class SplashAdvertise {
	Activity instance;

    public SplashAdvertise(Activity activity, final ViewGroup adContainer, View skipContainer,
                           String appId, String posId, SplashAdvertiseListener listener) {
    	instance=activity;
    }

	public SplashAdvertise(Activity activity, final ViewGroup adContainer, View skipContainer,
						   String appId, String posId, SplashAdvertiseListener listener, int fetchDelay) {
		instance=activity;
	}

	public SplashAdvertise(){

	}
}
