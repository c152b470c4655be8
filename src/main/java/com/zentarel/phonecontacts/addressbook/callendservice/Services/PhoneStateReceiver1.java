package com.zentarel.phonecontacts.addressbook.callendservice.Services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.callendservice.MainCallActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Date;

import x4.DefaultResolver;

import prefs.PrefsManager;

public class PhoneStateReceiver1 extends BroadcastReceiver {

    public static boolean isIncomingCall;
    public static boolean isMissedCall;
    public static boolean wasRinging;
    public static boolean isCallLogged; // Track if the call has already been logged
    public static String phoneNumber;
    public Date callStartTime = new Date();

    public PhoneStateReceiver1() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Create the shared resolver on first use
        Object lock = DefaultResolver.lock;
        if (DefaultResolver.instance == null) {
            synchronized (lock) {
                DefaultResolver.instance = new DefaultResolver(context);
            }
        }

        if (intent != null && TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            try {
                // Initialize AdMob only if it hasn't been initialized
                try {

                    // The initialization status is null until MobileAds.initialize has run, so
                    // setup happens once per process.
                    if (MobileAds.getInitializationStatus() == null) {
                        MobileAds.initialize(context);

                        // Configure test devices
                        RequestConfiguration.Builder configurationBuilder = new RequestConfiguration.Builder();
                        ArrayList<String> testDeviceIds = new ArrayList<>();
                        try {
                            testDeviceIds.add("7FA26CA1EF1FF748FD018DFF2B9877AF");
                            testDeviceIds.add("04BEE25F31496DA1712C6FC80E71A57F");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        configurationBuilder.setTestDeviceIds(testDeviceIds);
                        RequestConfiguration configuration = configurationBuilder.build();
                        MobileAds.setRequestConfiguration(configuration);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                // Fetch call state and number
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                BoloApplication.instance.getBooleanPref("isSHowCallerID");

                // The first non-empty number seen in a call is kept, so later broadcasts without
                // the extra do not overwrite it.
                if (phoneNumber == null || phoneNumber.isEmpty()) {
                    phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                }

                // Handle the call state (only one call per session will be logged)
                if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    // End of a call session (call is over)

                    // Check for pending incoming call
                    if (!isIncomingCall && wasRinging) {
                        isMissedCall = true; // Mark as missed call if it was ringing but not picked up
                        isIncomingCall = false;
                    }

                    // Precedence is answered incoming, then missed, then outgoing.
                    String callType;
                    if (isIncomingCall) {
                        callType = "Incoming";
                    } else if (isMissedCall) {
                        callType = "Missed Call";
                    } else {
                        callType = "Outgoing";
                    }

                    // Only log the call if it's not already been logged
                    if (!isCallLogged) {
                        Date callEnd = new Date();
                        openCallScreen(context, phoneNumber, callStartTime, callEnd, callType);
                        isCallLogged = true; // Mark the call as logged
                        return;
                    }

                    // Already logged: drop the stale number
                    phoneNumber = null;
                    return;

                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    // Call is active (either incoming or outgoing)

                    callStartTime = new Date();
                    // Reaching OFFHOOK after RINGING marks the call as answered. OFFHOOK without a
                    // prior RINGING leaves isIncomingCall false, so the call ends up typed as
                    // outgoing.
                    if (wasRinging) {
                        isIncomingCall = true; // Incoming call if the phone was ringing before
                    }

                } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    // Call is ringing
                    callStartTime = new Date();
                    // This is read on the next OFFHOOK and IDLE broadcasts to tell incoming calls
                    // from outgoing ones.
                    wasRinging = true;
                } else {
                    return;
                }

                // A call is in progress, so it still has to be logged
                isCallLogged = false;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the after-call screen when the preference allows it; the call state is cleared either
     * way, so the next call starts afresh.
     */
    public static void openCallScreen(Context context, String phoneNumber, Date startTime, Date endTime, String callType) {
        try {
            boolean after_caller_id = PrefsManager.getInstance().getBoolean("after_caller_id", true);

            if (after_caller_id) {
                Intent mIntent = new Intent(context, MainCallActivity.class);
                mIntent.putExtra("mobile_number", phoneNumber);
                mIntent.putExtra("StartTime", startTime.getTime());
                mIntent.putExtra("EndTime", endTime.getTime());
                mIntent.putExtra("CallType", callType);
                // Starting an activity from a receiver context requires a new task.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }
                // Reset call state for next call
                PhoneStateReceiver1.phoneNumber = null;
                isMissedCall = false;
                isIncomingCall = false;
                wasRinging = false;
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
    }
}
