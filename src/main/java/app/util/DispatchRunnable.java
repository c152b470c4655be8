package app.util;

import base.BaseComponent;

/**
 * Registered on a component by TaskRunnable kind 0: once the component is created, kind 0 hands
 * the component to its back-press dispatcher.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final OnBackPressedDispatcher dispatcher;
    public final BaseComponent owner;

    public DispatchRunnable(int kind, OnBackPressedDispatcher dispatcher, BaseComponent owner) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.owner = owner;
    }

    @Override
    public void run() {
        dispatcher.owner = owner;
    }
}
