/*
 * Callbacks a splash ad raises as it presents, counts down, is clicked, dismissed or fails.
 */
package com.velretix.app.game.plugins;

public interface SplashAdvertiseListener {
	public void onADPresent();
    public void onADExposure();
    public void onADClicked();
    public void onADTick(long millisUntilFinished);
    public void onADDismissed();
    public void onNoAD(int e);
}
