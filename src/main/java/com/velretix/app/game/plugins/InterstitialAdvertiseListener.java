/*
 * Callbacks for an interstitial ad's lifecycle: loading or failing with an int error code,
 * opening, exposure, clicks, leaving the app, overlays and closing.
 */
package com.velretix.app.game.plugins;

public interface InterstitialAdvertiseListener {
	public void onADReceive();
	public void onNoAD(int error);
	public void onADClicked();
	public void onADExposure();
	public void onADClosed();
	public void onADLeftApplication();
	public void onADOpened();
	public void onADOpenOverlay();
	public void onADCloseOverlay();
}
