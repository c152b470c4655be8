package com.google.android.gms.ads;

/**
 * Stand-in for play-services-ads' AdListener: load callbacks for banners and ad loaders.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
