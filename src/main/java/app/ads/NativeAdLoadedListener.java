/*
 * Shows a loaded native ad. The template becomes visible, the shimmer placeholder is hidden, the
 * ad is bound with a button color and a Show_admob_native event is logged. It pairs with
 * NativeAdListener, which covers the failure path for the same template and shimmer.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final TemplateView templateView;
    public final ShimmerFrameLayout shimmerLayout;
    public final Context context;

    public NativeAdLoadedListener(TemplateView templateView, ShimmerFrameLayout shimmerLayout, Context context) {
        this.templateView = templateView;
        this.shimmerLayout = shimmerLayout;
        this.context = context;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        this.templateView.setVisibility(View.VISIBLE);
        this.shimmerLayout.setVisibility(View.GONE);
        // A new AppPrefs is built on each load to read addButtonColor from USER PREFS, and #2F9E33
        // is used when the key is absent.
        this.templateView.setNativeAd(nativeAd, new AppPrefs(this.context).preferences.getString("addButtonColor", "#2F9E33"));
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Show_admob_native");
        FirebaseAnalytics.getInstance(this.context).logEvent("admob_native", bundle);
    }
}
