// Stand-in for the Alipay SDK (com.alipay.sdk, a payment service that is not rebuilt): every payment
// answers unpaid (resultStatus 6001, "cancelled by the user"), unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String UNPAID_STATUS = "6001";
    private static String sTestResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that the next payments answer (null: unpaid). */
    public static void setResultStatusForTest(String resultStatus) {
        sTestResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = sTestResultStatus != null ? sTestResultStatus : UNPAID_STATUS;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID_STATUS.equals(status) ? "payment not made" : "");
        return result;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = payV2(orderInfo, showPayLoading);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo") + "};result={}";
    }
}
