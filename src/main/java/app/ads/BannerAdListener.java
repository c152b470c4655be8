/*
 * Updates one banner slot's three views when its AdMob request finishes, and logs an admob_banner
 * analytics event. loadBanner creates it with the shimmer placeholder, the inner banner container,
 * the outer ad container and the activity, which also serves as the analytics Context. A failure
 * collapses the whole slot. A successful load hides only the shimmer, so the AdView that
 * showBanner attached becomes visible.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class BannerAdListener extends AdListener {
    public final ShimmerFrameLayout shimmerLayout;
    public final LinearLayoutCompat bannerContainer;
    public final RelativeLayout adContainer;
    public final Activity activity;

    public BannerAdListener(ShimmerFrameLayout shimmerLayout, LinearLayoutCompat bannerContainer, RelativeLayout adContainer, Activity activity) {
        this.shimmerLayout = shimmerLayout;
        this.bannerContainer = bannerContainer;
        this.adContainer = adContainer;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError p0) {
        super.onAdFailedToLoad(p0);
        this.shimmerLayout.setVisibility(View.GONE);
        this.bannerContainer.setVisibility(View.GONE);
        this.adContainer.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Fail_admob_banner");
        FirebaseAnalytics.getInstance(this.activity).logEvent("admob_banner", bundle);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        // Only the placeholder is hidden; both containers keep the visibility they already had.
        this.shimmerLayout.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Show_admob_banner");
        FirebaseAnalytics.getInstance(this.activity).logEvent("admob_banner", bundle);
    }
}
