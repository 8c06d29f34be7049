/*
 * Handles callbacks from the WeChat SDK: each intent that starts or reaches this activity goes to
 * the IWXAPI, which calls back onReq or onResp. onResp turns an auth response into JSON and sends
 * it to Unity's "NativeBrige" object as "onLogin". Both callbacks call finish(), so the activity
 * lasts for a single callback.
 */
package com.velretix.app.plugin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    
	private IWXAPI api;
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	private Button gotoBtn;
    
    /** Called when the activity is first created. */
  	@Override
  	public void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID" ,false);
  		api.registerApp("YOUR_WECHAT_APP_ID");
  		try {
  			api.handleIntent(getIntent(), this);
  		} catch (Exception e) {
  		e.printStackTrace();
  		}
  	}
  	@Override
  	protected void onNewIntent(Intent intent) {
  		super.onNewIntent(intent);
  		// Keeps getIntent() pointing at the newest intent. The api field was set in onCreate,
  		// which runs before this method.
  		setIntent(intent);
  		api.handleIntent(intent, this);
  	}
  	// Requests sent from WeChat to this app
  	@Override
  	public void onReq(BaseReq req) {
  		Log.i("wechat", "onReq");
  		switch (req.getType()) {
  		case ConstantsAPI .COMMAND_GETMESSAGE_FROM_WX :
  			break ;
  		
  		default :
  			break ;
  		}
  		// Both switch branches do nothing, so every request type just closes the activity.
  		finish();
  	}
  	// Responses to this app's requests to WeChat; the auth result is forwarded to Unity
  	@Override
  	public void onResp(BaseResp resp) {
  	// This cast requires every response to be a SendAuth.Resp.
  	SendAuth.Resp auth_resp = (SendAuth.Resp) resp;
    
  	JSONObject respJSon = new JSONObject();
  	// If a put throws, the later keys are skipped, but the partial JSON is still sent below.
  	try {
  	respJSon.put("errorCode", auth_resp.errCode );
  	respJSon.put("code", auth_resp.code );
  	respJSon.put("lang", auth_resp.lang );
  	respJSon.put("country" , auth_resp. country );
  	respJSon.put("platform", "wechat");
  	} catch (JSONException e) {
  	e.printStackTrace();
  	}
  	
  	Log. i("wechat","auth:"+respJSon.toString());
    // This is sent before the status label is chosen, so Unity must read errorCode itself.
    UnityPlayer.UnitySendMessage("NativeBrige", "onLogin", respJSon.toString());
    String logStr = ""; 
  	// This mapping only picks a log label; it does not change what Unity receives.
  	switch (resp.errCode) {
  	case BaseResp.ErrCode.ERR_OK:
  	  logStr = "成功";
  	  break ;
  	case BaseResp.ErrCode.ERR_USER_CANCEL:
  	  logStr = "用户取消";
  	  break ;
  	case BaseResp.ErrCode.ERR_AUTH_DENIED:
  	  logStr = "用户拒绝授权";
  	  break ;
  	case BaseResp.ErrCode.ERR_UNSUPPORT:
  	  logStr = "不支操作";
  	  break ;
  	default :
  	  logStr = "未知原因";
  	  break ;
  	}
  	
  	Log. i("wechat","auth:"+logStr);
  	finish();
    }
}
