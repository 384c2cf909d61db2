// Stand-in for the Alipay SDK (com.alipay.sdk), written for this app. It replaces the Alipay
// payment service; no real service is contacted and no money moves. Every payment answers as
// not paid: cancelled by the user (resultStatus "6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Alipay's status for "the user cancelled". */
    public static final String RESULT_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers at once (it may be called off the main thread): resultStatus "6001", a memo and an
     * empty result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("memo", "\u7528\u6237\u53d6\u6d88"); // "cancelled by user"
        result.put("result", "");
        return result;
    }
}
