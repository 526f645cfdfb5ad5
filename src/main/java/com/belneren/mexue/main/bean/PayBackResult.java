package com.belneren.mexue.main.bean;

import java.util.Map;

/**
 * The map that the Alipay SDK's payV2 returns, read by key.
 */
public class PayBackResult {
    private String resultStatus;
    private String result;

    public PayBackResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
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
