/*
 * Receives the completion callback of mobile ads initialisation and does nothing with it; the
 * status argument is not read.
 */
package app.call.res;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
