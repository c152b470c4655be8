package e4;

import com.android.billingclient.api.BillingResult;

/**
 * Shape that app.task.TaskRunnable kind 9 reads: one billing log entry (reason, operation and the
 * result it records).
 */
public final class b0_2 {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    private b0_2(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static b0_2 a(int reason, int operation, BillingResult result) {
        return new b0_2(reason, operation, result);
    }
}
