package e4;

import com.android.billingclient.api.BillingClientStateListener;

/**
 * Shape that app.task.TaskRunnable kind 9 reads: the billing client's private service connection
 * (its lock, the app's setup listener and the client whose state it resets when the service does
 * not answer in time).
 */
public abstract class s_2 {
    public final Object a = new Object();
    public BillingClientStateListener b;
    public Client c;

    /** The parts of the billing client the connection resets: state a, service g, log h. */
    public abstract static class Client {
        public int a;
        public Object g;

        public abstract void h(b0_2 entry);
    }
}
