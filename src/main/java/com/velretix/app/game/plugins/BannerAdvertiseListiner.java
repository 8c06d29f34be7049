/*
 * Callbacks a banner reports through: load failure with a code, receipt, exposure, close, click
 * and overlay.
 */
package com.velretix.app.game.plugins;

public interface BannerAdvertiseListiner {
	public void onNoAD(int error);
	public void onADReceiv();
	public void onADExposure();
	public void onADClosed();
	public void onADClicked();
	public void onADOpenOverlay();
	public void onADCloseOverlay();
}
