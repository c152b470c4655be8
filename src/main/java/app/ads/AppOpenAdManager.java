/*
 * Shows an app open ad whenever the whole process comes to the foreground, unless the remove-ads
 * preference is set. The constructor does two things: it tracks the most recently started or
 * resumed activity, and it registers for process lifecycle events so that onStart runs on each
 * foreground. onStart filters on the class of the top task's activity and then calls
 * showAdIfAvailable. That method either shows the cached ad on the tracked activity or requests a
 * load. Static fields hold the cached ad and its open/closed state, so callbacks can read and
 * change them without an instance.
 */
package app.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public final class AppOpenAdManager implements LifecycleObserver {
    /**
     * Assigned only "StrClosed" or "StrOpen" here; showAdIfAvailable shows an ad only while it
     * equals "StrClosed", compared ignoring case.
     */
    public static String adState = "StrClosed";
    public static boolean isShowingAd;
    public static AppOpenAd.AppOpenAdLoadCallback appOpenAppOpenAdLoadListener;
    /**
     * A non-null value makes isAdAvailable true and stops both load paths early; the dismissal
     * callback sets it back to null, so the next foreground needs a fresh load.
     */
    public static AppOpenAd ad;
    public static boolean isLoading;
    public final BoloApplication application;
    /**
     * The activity that ad.show targets; it is updated on every start or resume.
     */
    private Activity currentActivity;

    public AppOpenAdManager(BoloApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the reference only when the destroyed activity is the tracked one, so a
                // destroyed activity is not kept while another stays current.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        // Observes the process lifecycle rather than single activities, so ON_START fires once
        // when the app as a whole becomes visible.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Static load used after dismissal; it passes the activity as context and an
     * AppOpenPreloadCallback. It skips when an ad is already cached or the network check fails.
     */
    public static void loadAdIfNeeded(Activity activity) {
        AppPrefs appPrefs = new AppPrefs(BoloApplication.instance);
        if (isAdAvailable() || !BoloApplication.isNetworkAvailable(activity))
            return;
        appOpenAppOpenAdLoadListener = new AppOpenPreloadCallback();
        AppOpenAd.load(activity,
                "ca-app-pub-0000000000000000/1111111111",
                new AdRequest.Builder().build(),
                appOpenAppOpenAdLoadListener);
    }

    public static boolean isAdAvailable() {
        return ad != null;
    }

    /**
     * Load an ad.
     */
    public final void loadAd() {
        AppPrefs appPrefs = new AppPrefs(BoloApplication.instance);
        String PLACEMENT_APP_OPEN = "ca-app-pub-0000000000000000/1111111111";
        // Until the language-selected preference is true, the second ad unit is requested instead
        // of the first.
        if (!BoloApplication.instance.getBooleanPref("isLanguageSelected")) {
            PLACEMENT_APP_OPEN = "ca-app-pub-0000000000000000/2222222222";
        }
        // A cached ad is kept, and no second request is made while it exists.
        if (isAdAvailable()) {
            return;
        }

        // Do not load ad if the network is not available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) application
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // A null active network counts as disconnected, so no request is sent.
        boolean isNetworkConnected = activeNetworkInfo != null
                && activeNetworkInfo.isConnected();

        if (!isNetworkConnected || PLACEMENT_APP_OPEN.isEmpty()) {
            return;
        }

        isLoading = false;
        // The load callback gets this manager; the result arrives asynchronously, so no ad is
        // available yet when loadAd returns.
        appOpenAppOpenAdLoadListener = new AppOpenLoadCallback(this);
        AppOpenAd.load(application, PLACEMENT_APP_OPEN, new AdRequest.Builder().build(),
                appOpenAppOpenAdLoadListener);

    }

    public final void showAdIfAvailable() {
        AppPrefs appPrefs = new AppPrefs(BoloApplication.instance);
        // When AppOnOff is true, this foreground shows nothing and calls setAppOn(false) before
        // returning.
        if (appPrefs.preferences.getBoolean("AppOnOff", false)) {
            new AppPrefs(BoloApplication.instance).setAppOn(false);
            return;
        }
        // Shows only when no ad is open or showing; otherwise, or when there is no ad or no
        // tracked activity, it calls loadAd so that an ad is ready next time.
        if (adState.equalsIgnoreCase("StrClosed") && !isShowingAd) {
            if (isAdAvailable() && currentActivity != null) {
                ArrayList contacts = AdUtils.contacts;
                // The callback is attached before show so that the events of this display reach
                // the manager.
                ad.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));
                ad.show(currentActivity);
            } else {
                loadAd();
            }
        } else {
            loadAd();
        }
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Nothing happens while the is_remove_ads preference is true.
        if (!BoloApplication.instance.getBooleanPref("is_remove_ads")) {
            new AppPrefs(BoloApplication.instance).preferences.getBoolean("AppOnOff", false);
            try {
                // getRunningTasks(1) reads only the top task; if the lookup throws, for example on
                // an empty list, the catch below takes over.
                String topActivity = ((ActivityManager) BoloApplication.instance.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getClassName();
                // On the call screen, the ad shows only when InComingScreenAppOpen is 1, which is
                // also the default. For example, with the preference at 0 the call screen fails
                // both branches and no ad shows. Other screens show it only if they are not in the
                // excluded list and the app is not paused.
                if (new AppPrefs(BoloApplication.instance).preferences.getInt(
                        "InComingScreenAppOpen",1)==1 &&
                        topActivity.equals("com.zentarel.phonecontacts.addressbook.activity.ParentCallAcitvity")) {
                    showAdIfAvailable();
                } else if (!topActivity.equals("com.zentarel.phonecontacts.addressbook.activity.ParentCallAcitvity") &&
                        !topActivity.equals("com.zentarel.phonecontacts.addressbook.activity.AskPopupActivity") &&
                        !BoloApplication.paused &&
                        !topActivity.equals("com.zentarel.phonecontacts.addressbook.XiomiGuideActivity") &&
                        !topActivity.equals("com.zentarel.phonecontacts.addressbook.activity.TranslucentActivity") &&
                        !topActivity.equals("com.zentarel.phonecontacts.addressbook.callendservice.MainCallActivity")) {
                    showAdIfAvailable();
                }

            } catch (Exception e) {
                e.getMessage();
                // Fallback when the top activity could not be read: the decision rests only on the
                // paused flag.
                if (!BoloApplication.paused) {
                    showAdIfAvailable();
                }
            }
        }
    }

}
