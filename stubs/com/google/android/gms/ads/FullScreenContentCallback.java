package com.google.android.gms.ads;

/**
 * Stand-in for play-services-ads' FullScreenContentCallback (callbacks of a shown full-screen ad).
 * No ad is ever shown by the stand-in SDK, so these are never called by it.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
