/*
 * Runs Alipay payments for a Unity game. payReq calls the blocking PayTask.payV2 on a new thread
 * and hands the result map to a Handler. The Handler packs the status and result into JSON and
 * sends it to the Unity object NativeBrige as onAliPayFinish. The Handler is built in the
 * constructor, so the object must be created on a thread that has a Looper, and results arrive on
 * that thread.
 */
package com.velretix.app.plugin.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayAPI {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private Activity mContext;
    private Handler mHandler;
    protected final String LOG = "AlipayAPI";

    public AlipayAPI(Activity context) {
        this.mContext = context;

        // The no-argument Handler binds to the Looper of the thread running the constructor, so
        // pay results are handled there and not on the worker thread.
        this.mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        Log.i(LOG, msg.toString());
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();

                        JSONObject jsonData = new JSONObject();
                        try {
                            jsonData.put("errorCode", resultStatus);
                            jsonData.put("resultInfo", resultInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The string sent looks like {"errorCode": resultStatus, "resultInfo":
                        // result}; if a put throws, the message is still sent with the keys set so
                        // far.
                        UnityPlayer.UnitySendMessage("NativeBrige", "onAliPayFinish", jsonData.toString());
                        break;
                    }
                    case SDK_AUTH_FLAG: {
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();

                        // 判断resultStatus 为“9000”且result_code
                        // 为“200”则代表授权成功，成功与失败目前均不做处理
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        } else {
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    public void payReq(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Log.i(LOG, "payReq!");
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mContext);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i(LOG, result.toString());
                // The result map travels as msg.obj, and the handler casts it back to Map<String,
                // String>.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // Each call starts its own thread because payV2 waits until the payment ends, so that wait
        // is kept off the calling thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

}
