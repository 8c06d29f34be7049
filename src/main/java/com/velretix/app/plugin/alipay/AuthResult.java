package com.velretix.app.plugin.alipay;

import java.util.Map;

/**
 * An auth answer: resultStatus as in PayResult, and result_code read from the result string, whose
 * fields are key=value pairs joined by '&'.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    /**
     * With trimQuotes, a value wrapped in double quotes is read without them.
     */
    public AuthResult(Map<String, String> rawResult, boolean trimQuotes) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String field : result.split("&")) {
            if (field.startsWith("result_code=")) {
                resultCode = field.substring("result_code=".length());
                if (trimQuotes && resultCode.length() >= 2 && resultCode.startsWith("\"") && resultCode.endsWith("\"")) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
