package com.dallafen.shopping.utils.alipay;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2: its resultStatus ("9000" is paid) and memo.
 */
public class PayResult {

    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            memo = rawResult.get("memo");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /** The memo, Alipay's text for the status. */
    public String getResultMessage() {
        return memo;
    }
}
