package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * Stand-in for play-services-ads' MobileAds. initialize records that the SDK is set up (there are
 * no mediation adapters); the request configuration is kept.
 */
public class MobileAds {
    private static InitializationStatus status;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context) {
        if (status == null) {
            status = new InitializationStatus() {
            };
        }
    }

    /** Null until initialize has run, as in the SDK. */
    public static InitializationStatus getInitializationStatus() {
        return status;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
