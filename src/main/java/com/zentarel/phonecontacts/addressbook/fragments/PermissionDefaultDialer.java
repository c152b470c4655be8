/*
 * Runs the onboarding screen that asks for contact, call-log, SMS and phone permissions through
 * Dexter, then leads to MainActivity. handlePermissionReport chooses the next step from the Dexter
 * report. On MIUI it opens the MIUI permission editor; elsewhere, while overlays are not allowed,
 * it opens the overlay settings screen. In both cases it schedules a StartActivityTask 200 ms
 * later. navigateToMain is the common exit: it sets the app-on preference, logs an analytics
 * event, and starts MainActivity in a cleared task. The result launchers and permissionPrefs are
 * shared state, and the callback classes receive this activity so they can use them.
 */
package com.zentarel.phonecontacts.addressbook.fragments;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;

import callbacks.ActivityResultCallbacks;

import app.call.fragment.ContactListFragment;
import app.call.fragment.DefaultDialerCallback;
import app.call.fragment.OverlayPermissionListener;
import app.call.fragment.PermissionClickListener;
import app.call.fragment.PermissionsListener;
import app.call.fragment.SettingsDialogListener;
import app.call.fragment.StartActivityTask;

import app.call.res.ViewIds;

import app.ads.AppPrefs;

import app.task.PermissionUtils;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Timer;
import java.util.TimerTask;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import notification.NotificationHelper;

import overlay.OverlayPermissionChecker;

public class PermissionDefaultDialer extends AppCompatActivity {
    public static final int INITIAL_STATE;
    /**
     * This matches the event name that onCreate and navigateToMain pass to logEvent as a literal.
     */
    public final String analyticsEventName = "DefaultActionByUser";
    /**
     * setDefaultAction is logged when request 320 returns RESULT_OK; the other calls to
     * navigateToMain in this class log skipDefaultAction.
     */
    public final String setDefaultAction = "setDefault";
    public final String skipDefaultAction = "skipDefault";
    public AppCompatTextView privacyTextView;
    public AppPrefs permissionPrefs;
    /**
     * This launcher is only registered in onCreate, so it is null before then.
     */
    public ActivityResultLauncher overlaySettingsLauncher;
    public final ActivityResultLauncher miuiPermissionLauncher;
    public final ActivityResultLauncher autoStartLauncher;

    static {
        INITIAL_STATE = 0;
    }

    public PermissionDefaultDialer() {
        // The launchers are registered while the activity is being constructed, which meets the
        // rule that registerForActivityResult must run before the activity is STARTED. The one
        // DefaultDialerCallback class serves both, told apart by modes 0 and 1.
        this.miuiPermissionLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DefaultDialerCallback(this, 0));
        this.autoStartLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DefaultDialerCallback(this, 1));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 200 the Dexter request runs again whatever the grant results were; other
        // request codes do nothing here.
        if (requestCode == 200) {
            requestDexterPermissions();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default_dialer);

        // Stops any running ContactListFragment service before the screen is shown.
        stopService(new Intent(this, ContactListFragment.class));

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "totalInPermissionDefault");

        FirebaseAnalytics.getInstance(this).logEvent("DefaultActionByUser", bundle);

        permissionPrefs = new AppPrefs(this);

        privacyTextView = findViewById(ViewIds.txt_pravicy);
        // The underline flag is ORed into the existing paint flags so the flags already set stay
        // on.
        privacyTextView.setPaintFlags(privacyTextView.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        privacyTextView.setOnClickListener(new PermissionClickListener(this, 0));

        // Registering here is still allowed because onCreate runs before the activity is STARTED.
        overlaySettingsLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallbacks(4));

        findViewById(ViewIds.tvAllow).setOnClickListener(new PermissionClickListener(this, 1));
        findViewById(ViewIds.linSkipBottom).setOnClickListener(new PermissionClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Off MIUI this does nothing. On MIUI, coming back with both the MIUI permission and the
        // overlay permission granted skips straight to MainActivity.
        if (PermissionUtils.isMiui()) {
            if (PermissionUtils.isMiuiPermissionGranted(this) && OverlayPermissionChecker.isGranted(this)) {
                navigateToMain(skipDefaultAction);
            }
        }
    }

    public final void requestDexterPermissions() {
        String[] permissions;
        PermissionsListener listener;

        // The list grows with the API level. Below 26 it holds 7 permissions; from 26,
        // ANSWER_PHONE_CALLS is added; from 33, POST_NOTIFICATIONS is added. For example, an API
        // 30 device asks for 8 permissions with listener mode 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            listener = new PermissionsListener(this,0);
            permissions = new String[]{
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_CALL_LOG,
                    Manifest.permission.ANSWER_PHONE_CALLS,
                    Manifest.permission.POST_NOTIFICATIONS
            };

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            listener = new PermissionsListener(this,1);
            permissions = new String[]{
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_CALL_LOG,
                    Manifest.permission.ANSWER_PHONE_CALLS
            };

        } else {

            listener = new PermissionsListener(this,2);

            permissions = new String[]{
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_CALL_LOG
            };
        }

        // Dexter checks the listed permissions, asks for the missing ones, and passes the results
        // to the chosen PermissionsListener.
        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(listener)
                .check();
    }

    /**
     * A permanently denied permission is not granted, so one report never enters both branches.
     * After the dialog is shown, this method does nothing more.
     */
    public static void handlePermissionReport(PermissionDefaultDialer dialer, MultiplePermissionsReport report) {
        if (report.isAnyPermissionPermanentlyDenied()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(dialer);
            builder.setTitle("Need Permissions");
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            builder.setPositiveButton("GOTO SETTINGS", new SettingsDialogListener(dialer,0));
            builder.setNegativeButton("Cancel", new SettingsDialogListener(dialer,1));
            builder.show();
        }

        if (report.areAllPermissionsGranted()) {
            new NotificationHelper(BoloApplication.instance).setEnabled(false);

            // With every permission granted there are three outcomes. MIUI without the MIUI
            // permission opens the editor and sets a timer. Non-MIUI without overlay permission
            // goes to the overlay flow. Anything else goes straight to MainActivity. On MIUI, once
            // the MIUI permission is granted, the overlay check is not made here.
            if (PermissionUtils.isMiui()) {
                if (!PermissionUtils.isMiuiPermissionGranted(dialer)) {
                    ActivityResultLauncher launcher = dialer.miuiPermissionLauncher;

                    dialer.permissionPrefs.setAppOn(true);

                    // Try each MIUI permission editor in turn, then fall back to the app details screen.
                    try {
                        Intent miuiIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        miuiIntent.setClassName("com.miui.securitycenter",
                                "com.miui.permcenter.permissions.PermissionsEditorActivity");
                        miuiIntent.putExtra("extra_pkgname", dialer.getPackageName());
                        launcher.launch(miuiIntent);
                    } catch (Exception single) {
                        try {
                            Intent miuiIntentAlt = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            miuiIntentAlt.setClassName("com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                            miuiIntentAlt.putExtra("extra_pkgname", dialer.getPackageName());
                            launcher.launch(miuiIntentAlt);
                        } catch (Exception reflection) {
                            try {
                                Intent miuiIntentAlt = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                miuiIntentAlt.setClassName("com.miui.securitycenter",
                                        "com.miui.permcenter.permissions.PermissionAdditionalActivity");
                                miuiIntentAlt.putExtra("extra_pkgname", dialer.getPackageName());
                                launcher.launch(miuiIntentAlt);
                            } catch (Exception detail) {
                                try {
                                    Intent appDetails = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    appDetails.setData(Uri.parse("package:" + dialer.getPackageName()));
                                    launcher.launch(appDetails);
                                } catch (Exception intent) {
                                }
                            }
                        }
                    }
                    // After 200 ms the timer runs StartActivityTask in mode 1 on the timer's own
                    // background thread, and the wrapper then cancels the timer.
                    Timer timer = new Timer();
                    StartActivityTask task = new StartActivityTask(dialer,1);
                    timer.schedule(cancelAfterRun(timer, task), 200L);
                    return;
                }
            } else if (!Settings.canDrawOverlays(dialer)) {
                // This branch is reached only off MIUI, and only while this app may not draw
                // overlays.
                dialer.permissionPrefs.setAppOn(true);

                AppOpsManager manager = (AppOpsManager) dialer.getSystemService(Context.APP_OPS_SERVICE);
                // 0 equals AppOpsManager.MODE_ALLOWED. Navigation starts here and the method
                // returns, skipping the watcher, the settings launch and the timer below.
                if (manager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                        Process.myUid(), dialer.getPackageName()) == 0) {
                    dialer.navigateToMain(dialer.skipDefaultAction);
                    return;
                }
                // OverlayPermissionListener is called whenever the overlay op's mode changes for
                // this package, so it can react once the user allows overlays in settings.
                manager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                        dialer.getApplicationContext().getPackageName(), new OverlayPermissionListener(dialer, manager));

                // A failed launch is only printed; the mode watcher stays registered and the timer
                // below still runs.
                try {
                    Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + dialer.getApplicationContext().getPackageName()));
                    dialer.overlaySettingsLauncher.launch(overlayIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Timer timer = new Timer();
                StartActivityTask task = new StartActivityTask(dialer,0);
                timer.schedule(cancelAfterRun(timer, task), 200L);
                return;
            }
            // Reached on MIUI once the MIUI permission is granted, or off MIUI when overlays are
            // already allowed.
            dialer.navigateToMain(dialer.skipDefaultAction);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 320 with RESULT_OK is the only route here that logs setDefaultAction. Any other
        // result leaves the user on this screen.
        if (requestCode == 320 && resultCode == RESULT_OK) {
            new NotificationHelper(BoloApplication.instance).setEnabled(false);
            navigateToMain(setDefaultAction);
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK drops every activity in the task, and finish() closes this
     * one, so Back from MainActivity does not return here.
     */
    public final void navigateToMain(String eventValue) {
        permissionPrefs.setAppOn(true);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, eventValue);
        FirebaseAnalytics.getInstance(this).logEvent("DefaultActionByUser", params);

        Intent intent = new Intent(PermissionDefaultDialer.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isOpenScreen", false);
        startActivity(intent);
        finish();
    }

    /**
     * The finally block cancels the timer even if the task throws. Calling cancel from inside the
     * running task makes that task the last one, and the timer's thread then ends.
     */
    private static TimerTask cancelAfterRun(final Timer timer, final TimerTask task) {
        return new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        };
    }

    /**
     * context is used only for the toast. If the MIUI auto-start screen cannot be launched, the
     * user sees the toast and goes to MainActivity with skipDefaultAction logged.
     */
    public final void openAutoStartSettings(PermissionDefaultDialer context) {
        try {
            permissionPrefs.setAppOn(true);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"
            ));
            autoStartLauncher.launch(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(
                    context,
                    "Auto Start settings not found on this device",
                    Toast.LENGTH_SHORT
            ).show();
            navigateToMain(skipDefaultAction);
        }
    }
}
