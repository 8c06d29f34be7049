package com.velretix.app.plugin.alipay;

import java.util.Map;

/**
 * The map that PayTask.payV2 returns: resultStatus is "9000" for a paid order, result holds the
 * server's answer.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
