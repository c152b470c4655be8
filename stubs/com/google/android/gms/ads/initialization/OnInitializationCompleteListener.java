/*
 * Callback for the end of ads initialization.
 */
package com.google.android.gms.ads.initialization;

/**
 * Stand-in for play-services-ads' OnInitializationCompleteListener.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
