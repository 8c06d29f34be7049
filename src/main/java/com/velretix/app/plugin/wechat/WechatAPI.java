/*
 * Wraps the WeChat Open SDK. The constructor creates an IWXAPI for Constants.APP_ID and registers
 * it, and reqOauth and payReq then send their requests through that one instance. reqOauth asks
 * for the snsapi_userinfo scope with a random eight-digit state, while payReq copies server-issued
 * order fields from JSON into a PayReq.
 */
package com.velretix.app.plugin.wechat;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

import org.json.JSONObject;

public class WechatAPI {
    private IWXAPI api;

    public WechatAPI(Context context) {
        this.api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
        // The result of registerApp is only logged; later requests are still sent even if it
        // returns false.
        Log.w(Constants.TAG, "registerApp:" + this.api.registerApp(Constants.APP_ID));
    }

    public void reqOauth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Eight digits, zero-padded: 123 gives "00000123".
        req.state = String.format("%08d", new SecureRandom().nextInt(100000000));
        Log.i(Constants.TAG, "reqOauth:" + this.api.sendReq(req) + " state:" + req.state);
    }

    public void payReq(final JSONObject jsonData) {
        PayReq req = new PayReq();
        Log.i(Constants.TAG, "payReq:" + jsonData.toString());
        // If any key is missing, getString throws, so the request is not sent and only the error
        // is logged.
        try {
            req.appId = jsonData.getString("appid");
            req.partnerId = jsonData.getString("partnerid");
            req.prepayId = jsonData.getString("prepayid");
            req.nonceStr = jsonData.getString("noncestr");
            req.timeStamp = jsonData.getString("timestamp");
            req.packageValue = jsonData.getString("package");
            req.sign = jsonData.getString("sign");
            this.api.sendReq(req);
        } catch (Exception e) {
            Log.i(Constants.TAG, e.toString());
            e.printStackTrace();
        }
    }
}
