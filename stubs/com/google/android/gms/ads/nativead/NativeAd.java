package com.google.android.gms.ads.nativead;

/**
 * Stand-in for play-services-ads' NativeAd. The stand-in SDK never loads one.
 */
public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
