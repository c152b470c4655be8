package app.compat;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.SplashActivity;

import app.call.res.SplashGate;

/**
 * Task callbacks, picked by kind. Kind 4 takes MainActivity's AppUpdateInfo: an update that was
 * already downloaded offers the install snackbar; an available one that may be taken in the
 * background starts the flexible update flow. (Kinds 2 and 3 are SplashActivity's consent
 * callbacks.)
 */
public final class DispatchCallback implements OnSuccessListener<Object>, ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentForm.OnConsentFormDismissedListener {
    /** Request code of the in-app update flow. */
    public static final int UPDATE_REQUEST_CODE = 530;

    public final Object owner;
    public final int kind;

    public DispatchCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 4: {
                MainActivity activity = (MainActivity) owner;
                AppUpdateInfo info = (AppUpdateInfo) result;
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    activity.showUpdateSnackbar();
                } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kind 3 (owner SplashActivity): consent gathering is over. Until a language is chosen the
     * start-up ad is shown first; the splash then routes on.
     */
    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (kind == 3) {
            SplashActivity activity = (SplashActivity) owner;
            if (!BoloApplication.getInstance().getBooleanPref("isLanguageSelected")) {
                activity.startupHelper.showAd(activity, new SplashGate(activity, 2));
            } else {
                activity.openNextScreen();
            }
        }
    }

    /**
     * Kind 2 (owner the kind-3 callback): the consent update failed; gathering ends the same way.
     */
    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        if (kind == 2) {
            ((DispatchCallback) owner).onConsentFormDismissed(formError);
        }
    }
}
