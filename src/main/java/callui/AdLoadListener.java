/*
 * Receives ad load results and passes both the failure and the success callbacks on to the base
 * AdListener without acting on them.
 */
package callui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadListener extends AdListener {
    @Override
    public void onAdFailedToLoad(final
                                 LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        loadAdError.getMessage();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
