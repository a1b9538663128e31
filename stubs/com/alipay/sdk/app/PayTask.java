// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served; payment cannot happen
// here): every payment answers unpaid. Only a test's own call to setResultForTest may change the
// answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Alipay's status for a failed order payment. */
    public static final String STATUS_FAILED = "4000";

    private static String testResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers as Alipay does when the order is not paid: resultStatus "4000", or the status a test
     * set with {@link #setResultForTest(String)}.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus != null ? testResultStatus : STATUS_FAILED;
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", STATUS_FAILED.equals(status) ? "支付宝不可用" : "");
        return result;
    }

    /** For tests only: the resultStatus the next payments answer; null restores "unpaid". */
    public static void setResultForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }
}
