/*
 * First-run screen with a privacy link, a checkbox and a next button that starts disabled; the
 * checkbox and button listeners drive it from there. checkPermissions asks for seven runtime
 * permissions together, then for notifications on Android 13 and later, then for the overlay
 * setting. onRequestPermissionsResult and onActivityResult call it again, so each step re-checks
 * from the top. Once all pass, openNextScreen picks language setup, the default-dialer permission
 * screen or MainActivity and finishes this activity.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.app.Activity;

import android.content.pm.PackageManager;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;

import app.common.AppUtils;
import app.device.CallPermissions;
import app.ui.listeners.StartAgreementListener;
import app.ui.listeners.SwitchCheckedListener;
import app.call.res.ViewIds;
import app.call.fragment.StartActivityTask;

import java.util.Timer;

import androidx.appcompat.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {
    public AppCompatTextView privacyText;
    public CheckBox checkBox;
    public AppCompatTextView nextButton;

    /**
     * Picks the next screen in order: language setup while the "isLanguageSelected" preference is
     * false, then PermissionDefaultDialer in a new task while CallPermissions fails for the
     * current default-dialer state, else MainActivity. finish() removes this screen from the back
     * stack.
     */
    public final void openNextScreen() {
        Intent intent;
        CallPermissions helper = new CallPermissions(this);
        if (!BoloApplication.instance.getBooleanPref("isLanguageSelected")) {
            intent = new Intent(this, LanguageActivity.class);
            intent.putExtra("isShowBack", false);
        } else if (!helper.checkPermissions(AppUtils.isDefaultDialer(this))) {
            intent = new Intent(this, PermissionDefaultDialer.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        checkBox = findViewById(ViewIds.checkbox);
        privacyText = findViewById(ViewIds.txt_pravicy);
        // ORs the underline flag into the existing paint flags, so the privacy text gets an
        // underline without losing its other flags.
        privacyText.setPaintFlags(privacyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyText.setOnClickListener(new StartAgreementListener(this, 0));
        nextButton = findViewById(ViewIds.next_btn);
        // Disabled and tinted gray1 at start; SwitchCheckedListener mode 1 on the checkbox is
        // attached right after.
        nextButton.setEnabled(false);
        nextButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.gray1));
        checkBox.setOnCheckedChangeListener(new SwitchCheckedListener(this, 1));
        nextButton.setOnClickListener(new StartAgreementListener(this, 1));
    }

    /**
     * Any result other than request 320 with RESULT_OK, including the return from the overlay
     * settings page (request 420), re-runs checkPermissions.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 320 && resultCode == Activity.RESULT_OK) {
            openNextScreen();
        } else {
            checkPermissions();
        }
    }

    /**
     * All seven base permissions must be granted before the later steps are looked at; if any one
     * is missing, all seven are requested again under code 200.
     */
    public final void checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.SEND_SMS") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_CALL_LOG") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CALL_LOG") == PackageManager.PERMISSION_GRANTED) {
            // POST_NOTIFICATIONS exists only from Android 13 (TIRAMISU); it also uses code 200, so
            // its answer loops back here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 200);
            } else if (!Settings.canDrawOverlays(this)) {
                // Opens the system overlay settings page for this package; its result comes back
                // through onActivityResult, which re-checks.
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                intent.setData(Uri.fromParts("package", getPackageName(), (String) null));
                startActivityForResult(intent, 420);
                // StartActivityTask mode 2 is scheduled to run 50 ms after the settings page is
                // launched, on the Timer's background thread.
                new Timer().schedule(new StartActivityTask(this, 2), 50);
            } else {
                openNextScreen();
            }
        } else {
            requestPermissions(new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.SEND_SMS", "android.permission.READ_CALL_LOG", "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_CALL_LOG"}, 200);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only code 200; both permission rounds use it, so each answer restarts the chain
        // in checkPermissions.
        if (requestCode == 200) {
            checkPermissions();
        }
    }
}
