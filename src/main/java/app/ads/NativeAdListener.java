/*
 * Handles a failed native ad load by hiding both the template view and the shimmer placeholder, so
 * the slot takes no space, and logging a Fail_admob_native event. Successful loads go to
 * NativeAdLoadedListener, which takes the same three arguments.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class NativeAdListener extends AdListener {
    public final TemplateView templateView;
    public final ShimmerFrameLayout shimmerLayout;
    public final Context context;

    public NativeAdListener(TemplateView templateView, ShimmerFrameLayout shimmerLayout,Context context) {
        this.templateView = templateView;
        this.shimmerLayout = shimmerLayout;
        this.context =context;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError p0) {
        super.onAdFailedToLoad(p0);
        this.templateView.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Fail_admob_native");
        FirebaseAnalytics.getInstance(this.context).logEvent("admob_native", bundle);
        p0.getMessage();
    }
}
