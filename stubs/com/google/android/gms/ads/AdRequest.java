package com.google.android.gms.ads;

/**
 * Stand-in for play-services-ads' AdRequest (the SDK is not served): an empty request, built
 * through its Builder.
 */
public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
