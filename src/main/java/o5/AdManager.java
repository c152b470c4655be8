package o5;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

/**
 * The preloaded native ad that the after-call popup shows (AskPopupActivity), the ads loaded so
 * far, and whether the native ad has been shown. With the ads stand-in no ad is ever loaded, so
 * nativeAd stays null and the popup hides its ad view.
 */
public final class AdManager {
    public static NativeAd nativeAd;
    public static ArrayList adList = new ArrayList();
    public static boolean nativeAdShown;

    private AdManager() {
    }
}
