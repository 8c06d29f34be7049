/*
 * Unity's host activity, extended with public native entry points for ads, WeChat payment and
 * login, manifest meta-data lookup and gallery saving. onCreate builds the main-thread Handler
 * that most entry points use to post view and ad work onto the UI thread, so those methods must
 * not run before onCreate. Ad state lives in fields shared between the request, show and readiness
 * methods: the banner view with its window container, the interstitial instance with its loaded
 * flag, and a lazily built rewarded-video object. Results go back to Unity either as return values
 * or through UnitySendMessage.
 */
package com.velretix.app.pixeldraw;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.velretix.app.game.plugins.ADInstanceFactory;
import com.velretix.app.game.plugins.InterstitialAdvertise;
import com.velretix.app.game.plugins.InterstitialAdvertiseListener;
import com.velretix.app.pixeldraw.splash.RewordVideoAD;
import com.velretix.app.pixeldraw.splash.SplashADBroker;
import com.velretix.app.pixeldraw.splash.SplashBroker;
import com.velretix.app.pixeldraw.splash.TTInterstitialAdvertise;
import com.velretix.app.pixeldraw.splash.TTSplashADBroker;
import com.velretix.app.plugin.wechat.WechatAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity{

    /**
     * Created in onCreate and replaced with a fresh instance by every wechat payReq call; reqOauth
     * uses whichever instance is current.
     */
    protected WechatAPI mWechatAPI;
    private BannerView bannerView;
    /**
     * Built in onCreate on the main thread, so every Runnable posted through it runs on the UI
     * thread regardless of the caller's thread.
     */
    private Handler mHandler;
    /**
     * Read by isGDTInterReady and showGDTInterAd; written by requestGDTInterAd and by the
     * interstitial listener callbacks.
     */
    private boolean interAdLoaded=false;
    private InterstitialAdvertise interAd;
    protected RewordVideoAD rewordVideoAD;
    /**
     * Window-level container holding the banner; HideGDTBanner removes this container from the
     * WindowManager, not the banner view itself.
     */
    LinearLayout mLayout;
    /**
     * Set only by the posted splash task in onCreate, to either a GDT or a TT broker.
     */
    SplashBroker splashADBroker;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mHandler = new Handler();
        Log.i("tsds","on create in MainActivity");
        try{
            // Splash runs only when the manifest meta-data flag SplashOn is true; a missing flag,
            // or meta-data that can't be read, counts as false.
            if (readMetaBooleanBykey("SplashOn"))
            {
                // Posting defers broker construction until after onCreate has returned and the
                // current main-thread message has finished.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String appid=readMetaBykey("GDT_APPID");
                        String posid=readMetaBykey("GDT_POSID");
                        // Picks the network at random on each launch: a draw below 0.2 (about 20%
                        // of launches, e.g. 0.13) gets the GDT broker, and any other draw (e.g.
                        // 0.57) gets the TT broker.
                        if(Math.random() < 0.2) {
                            splashADBroker=new SplashADBroker(MainActivity.this,"GDT_APP_ID","GDT_SPLASH_POS_ID",0);
                        }else {
                            splashADBroker=new TTSplashADBroker(MainActivity.this,"TT_APP_ID","TT_SPLASH_SLOT_ID",2);
                        }

                    }
                });
            }

        }
        catch (Exception e)
        {
            Log.e("tsds","request banner with exception ex:"+e.getMessage());
        }
        mWechatAPI=new WechatAPI(this);
        // Runtime permission requests exist only from API 23 (M); on older versions, manifest
        // permissions are granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        }
    }
    private void setUpPaymentBtns() {
    }
    /**
     * Returns the boolean meta-data value, or false when the package info or its meta-data bundle
     * can't be read, since a null metaData surfaces here as a caught NullPointerException.
     */
    public boolean readMetaBooleanBykey(String key) {
        try {
            ApplicationInfo appi = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appi.metaData;
            Log.e("unity", "key: " + key + ",value:" + bundle.getString(key));
            // Bundle.getBoolean returns false for a missing key or for a value stored under
            // another type.
            return  bundle.getBoolean(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("unity","Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e("unity","Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return false;
    }


    /**
     * Returns the string meta-data value, null when the key is absent or isn't a string, and an
     * empty string when the package info or its meta-data bundle can't be read.
     */
    public String readMetaBykey(String key) {
        try {
            ApplicationInfo appi = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appi.metaData;
            Log.e("unity", "key: " + key + ",value:" + bundle.getString(key));
            return  bundle.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("unity","Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e("unity","Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return "";
    }
    /**
     * Runs on the UI thread, which owns the banner window. With no banner showing it does nothing,
     * and clearing bannerView makes repeated calls no-ops.
     */
    public void HideGDTBanner() {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(bannerView!=null)
                    {
                        Log.w("tsds","did destory banner ad view");
                        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                        windowManager.removeView(mLayout);
                        bannerView.destroy();
                        bannerView = null;
                    }
                }
            });
        }
        catch (Exception e)
        {
            Log.e("tsds","hide banner with exception ex :"+e.getMessage());
        }
    }
    /**
     * Gathers whichever of the phone-state, external-storage-write and fine-location permissions
     * are not yet granted and asks for them in one request with request code 1024; if all three
     * are already granted it only logs.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了
        if (lackedPermission.size() == 0) {
            Log.w("adtest","all permission granted");
        } else {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }
    /**
     * Must run on the UI thread, which is why RequestGDTBanner posts it there. It builds the
     * banner, starts its load, and adds it in its own window over the activity, so the banner
     * appears above the Unity view without touching the Unity layout.
     */
    private void RequestAndShowGDTBanner(String appid,String unitId) {
        try {
           bannerView=new BannerView(this,ADSize.BANNER,appid, unitId);
            bannerView.setRefresh(30);
            bannerView.setADListener(new AbstractBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    Log.w("tsds","no banner"+adError.toString());
                }
                @Override
                public void onADReceiv() {
                    Log.i("tsds","banner received ");
                }
            });
            bannerView.loadAD();
            mLayout = new LinearLayout(this);
            mLayout.addView(bannerView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
            // NOT_FOCUSABLE keeps key input with the game, and NOT_TOUCH_MODAL passes touches
            // outside the banner's window on to the windows behind it.
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            localLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            localLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            localLayoutParams.alpha = 1F;
            localLayoutParams.format = PixelFormat.RGBA_8888;
            // Combined with wrap-content sizing, this gravity places the banner at the bottom
            // centre of the screen.
            localLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            windowManager.addView(mLayout, localLayoutParams);
        }
        catch (Exception e)
        {
            Log.e("tsds","load banner with exception ex"+e.getMessage() );
        }
    }
    /**
     * Callable from any thread because it only posts the real work to mHandler. The catch here
     * therefore covers only posting failures; load errors are logged inside
     * RequestAndShowGDTBanner.
     */
    public void RequestGDTBanner(final String appid, final String unitId)
    {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                   RequestAndShowGDTBanner(appid,unitId);
                }
            });
        }
        catch (Exception e)
        {
            Log.e("tsds","request banner with exception ex:"+e.getMessage());
        }
    }
    /**
     * Builds the rewarded-video object on the first call and reuses it afterwards; every call
     * starts a new load on that same instance.
     */
    public void LoadRewordAD(String appId, String unitId)
    {
        if (rewordVideoAD==null)
        {
            rewordVideoAD=new RewordVideoAD(this, "TT_APP_ID", "TT_REWARD_SLOT_ID");
        }
        Log.i("Unity","LoadRewordAD");
        rewordVideoAD.loadAd();
    }
    /**
     * Does nothing until LoadRewordAD has run once; otherwise it posts the show to the UI thread
     * without checking readiness, which is left to the caller through isRewordADReady.
     */
    public void showRewordAD()
    {
        if (rewordVideoAD==null)
            return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                rewordVideoAD.showAD();
            }
        });
    }
    /**
     * Returns false before the first LoadRewordAD call; after that it returns the ad object's own
     * readiness.
     */
    public boolean isRewordADReady()
    {
        if (rewordVideoAD==null)
            return false;
        else
            return rewordVideoAD.isReady();
    }
    /**
     * Replaces interAd with a new instance on each call and picks the network with even odds. A
     * draw below 0.5 (e.g. 0.31) builds the GDT class by name through ADInstanceFactory; any other
     * draw (e.g. 0.74) builds the TT class directly.
     */
    public void requestGDTInterAd(String appId,String unitId)
    {
        try {
            Log.i("Unity","requestGDTInterAd");
            // The new instance has not loaded yet, whatever an earlier one did.
            interAdLoaded = false;
            if(Math.random() < 0.5) {
                Log.i("Unity","requestGDTInterAd-GDT");
                interAd = ADInstanceFactory.createInterstitialAdvertise("com.velretix.app.game.plugins.gdt.GDTInterstitialAdvertise",this, "GDT_APP_ID", "GDT_INTER_POS_ID");
            } else {
                Log.i("Unity","requestGDTInterAd-TT");
                interAd = new TTInterstitialAdvertise(this, "TT_APP_ID", "TT_INTER_SLOT_ID");
            }
            // interAdLoaded becomes true on receive and false on no-ad, close or a new request, so
            // a loaded ad can be shown until it is closed or replaced.
            interAd.setADListener(new InterstitialAdvertiseListener() {
                @Override
                public void onADReceive() {
                    interAdLoaded = true;
                    Log.i("Unity","onADReceive");
                }

                @Override
                public void onNoAD(int i) {
                    interAdLoaded = false;
                    Log.i("Unity","interAd-onNoAD");
                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {
                    interAdLoaded = false;
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }
            });
            // The listener is attached before the load starts, so the callbacks from this load
            // reach it.
            interAd.loadAD();
        }
        catch (Exception e)
        {
            Log.e("tsds","load inter ad with exception ex:"+e.getMessage());
        }
    }
    /**
     * Shows the ad on the UI thread only when the loaded flag is set; otherwise it just logs a
     * warning and returns.
     */
    public void showGDTInterAd()
    {
        try{
            // Showing does not clear the flag; only onADClosed, onNoAD or a new request do.
            if (!interAdLoaded) {
                Log.w("tsds","sorry, no inter ad now, please try again later");
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        interAd.show();
                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.e("tsds","show gdt inter ad with exception ex:"+e.getMessage());
        }
    }
    /**
     * Returns the same flag that showGDTInterAd checks, so true means an ad was received and has
     * not yet been closed, reported missing, or replaced.
     */
    public boolean isGDTInterReady(){
        return interAdLoaded;
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Handles only the paytype "wechat"; any other value, null included, returns without effect.
     * The order JSON is parsed and passed to a freshly built WechatAPI. If parsing fails, Unity's
     * NativeBrige object receives onWXPayFinish with errorCode -4 and a message, so the game still
     * gets a finish callback.
     */
    public void payReq(String paytype, String order_info)
    {
        if("wechat".equals(paytype))
        {
            mWechatAPI=new WechatAPI(this);
            try {
                JSONObject res = new JSONObject(order_info);
                mWechatAPI.payReq(res);
            }catch (JSONException e) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("errorCode", -4);
                    ret.put("msg", "数据格式错误！");
                    UnityPlayer.UnitySendMessage("NativeBrige", "onWXPayFinish", ret.toString());
                } catch (JSONException e1) {
                    Log.i("Unity", e.toString());
                    e1.printStackTrace();
                }
                Log.i("Unity", e.toString());
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.w("Wechat", "onActivityResult!");
    }
    /**
     * Static, so it takes the content resolver from UnityPlayer.currentActivity. It returns 1
     * whenever the file exists, after the insert, and 0 when the path doesn't exist. The row is
     * always typed image/png, and all three date columns get the current time.
     */
    public static int addImageToGallery(String filePath,  String title) {

        int res=1;
        File file = new File(filePath);
        if (file.exists()) {
            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE,"image/png");
            // The DATA column points the new row at the existing file at filePath; the file itself
            // is not copied.
            values.put(MediaStore.Images.ImageColumns.DATA,filePath );

            UnityPlayer.currentActivity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Log.w("unity", "Content values written for file " + file.getAbsolutePath());
        }
        else
        {
            res=0;
        }
        return res;
    }

    /**
     * Unlike the other meta-data readers, it sends the value to Unity's Umeng object through
     * recieveMessage, sending "unknown" when the key is absent. It returns 0 on success and 1 when
     * the meta-data can't be read, in which case no message is sent.
     */
    public int readMeta(String key) {
        int res = 1;
        String value;
        try {
            ApplicationInfo appi = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appi.metaData;
            Log.e("unity", "key: " + key + ",value:" + bundle.getString(key));
            value = bundle.getString(key);
            UnityPlayer.UnitySendMessage("Umeng", "recieveMessage", value==null?"unknown":value);
            res = 0;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("unity","Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e("unity","Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return res;
    }

    /**
     * Returns the path of the shared external Pictures directory as a string.
     */
    public static String getGalleryPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
    }

    /**
     * Starts WeChat authorization on the current mWechatAPI and returns 0 at once, so the return
     * value says nothing about the outcome.
     */
    public int reqOauth(String shop_nick) {
        mWechatAPI.reqOauth();
        return 0;
    }
}
