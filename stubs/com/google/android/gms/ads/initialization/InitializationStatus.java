package com.google.android.gms.ads.initialization;

/**
 * Stand-in for play-services-ads' InitializationStatus (no adapter states are reported).
 */
public interface InitializationStatus {
}
