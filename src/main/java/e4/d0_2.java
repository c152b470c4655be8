package e4;

import com.android.billingclient.api.BillingResult;

/**
 * Shape that app.task.TaskRunnable kind 9 reads: the billing client's own holder of fixed results;
 * j is the one it reports when the billing service connection times out.
 */
public abstract class d0_2 {
    public static BillingResult j;
}
