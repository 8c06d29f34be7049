/*
 * Implements the banner contract on the ad SDK's BannerView. The constructor creates the view,
 * wires its load callbacks to a listener set later, wraps it in a LinearLayout and adds that
 * layout as its own window at the bottom center. The other methods forward to the view until hide
 * or destroy removes the window and nulls banner, so setRefresh, setShowClose and loadAD must come
 * before either.
 */
package com.velretix.app.game.plugins.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.velretix.app.game.plugins.BannerAdvertise;
import com.velretix.app.game.plugins.BannerAdvertiseListiner;

public class GDTBannerAdvertise extends BannerAdvertise {
	protected BannerView banner;
	protected LinearLayout mLayout;
	protected BannerAdvertiseListiner listiner;

	public GDTBannerAdvertise(final Activity activity, String AppId, String PosId) {
		super(activity, AppId, PosId);
		banner = new BannerView(activity, ADSize.BANNER, AppId, PosId);

		// Only failure and receipt are relayed; this class never raises the listener's exposure,
		// close, click or overlay callbacks.
		banner.setADListener(new AbstractBannerADListener() {
			@Override
			public void onNoAD(AdError e) {
				// listiner is read when the callback fires, so a listener set through
				// setADListener after construction still gets events.
				if(listiner != null){
					listiner.onNoAD(e.getErrorCode());
				}
			}

			@Override
			public void onADReceiv() {
				if(listiner != null){
					listiner.onADReceiv();
				}
			}
		});


		// The layout gives the banner a parent sized to its content, so the window can wrap around
		// it.
		mLayout=new LinearLayout(instance);
		mLayout.addView(banner,new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		WindowManager windowManager = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams wnmParams = new WindowManager.LayoutParams();

		// Not focusable and not touch-modal, so keys and touches outside the banner reach the
		// activity underneath.
		wnmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wnmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		wnmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wnmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		wnmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG; // 设置window type
		wnmParams.alpha = 1.0f;

		wnmParams.format=PixelFormat.RGBA_8888;
		wnmParams.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		// The window is shown here, before any ad is loaded, and stays until hide.
		windowManager.addView(mLayout,wnmParams);
	}

	@Override
	public void setRefresh(int interval) {
		banner.setRefresh(interval);
	}

	@Override
	public void setADListener(BannerAdvertiseListiner listener) {
		this.listiner = listener;
	}

	@Override
	public void setShowClose(boolean flag) {
		banner.setShowClose(flag);
	}


	@Override
	public void loadAD() {
		banner.loadAD();
	}

	@Override
	public void destroy() {
		// Takes the window down as well; after hide, or a second time, it does nothing.
		hide();
	}

	@Override
	public void hide() {
		if(banner != null) {
			Log.w("tsds","did destory banner ad view");
			//might throw a window not attached exception
			WindowManager windowManager = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
			// The layout is removed before the view is destroyed, and banner is then nulled so the
			// removal runs once.
			windowManager.removeView(mLayout);
			banner.destroy();
			banner = null;
		}
	}

}
