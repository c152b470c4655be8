package app.util;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

public abstract class OnBackPressedCallback {
    /**
     * Copy-on-write, so adding or removing while another thread iterates never disturbs that
     * iteration.
     */
    public final CopyOnWriteArrayList listeners;
    public boolean enabled;
    public Function0 changeAction;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList();
    }

    /** Takes a back press that the dispatcher hands to this callback. */
    public abstract void handleOnBackPressed();
}
