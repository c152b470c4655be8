package app.util;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

public abstract class BackCallback {
    /**
     * Copy-on-write, so adding or removing while another thread iterates never disturbs that
     * iteration.
     */
    public final CopyOnWriteArrayList listeners;
    public boolean enabled;
    public Function0 changeAction;

    public BackCallback(boolean enabled) {
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList();
    }
}
