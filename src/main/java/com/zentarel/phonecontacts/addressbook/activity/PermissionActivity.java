/*
 * Walks the user through two runtime-permission pages before the rest of the app. A ViewPager2
 * that cannot be swiped holds one PermissionFragment for the contacts group (read/write contacts
 * and SMS) at page 0 and one for the call group (read/write call log and calling) at page 1.
 * checkPermissions picks the page to show or leaves the screen, and both the Allow button and
 * every permission result with request code 200 lead back into it. Once both groups are granted,
 * openNextScreen hands off and closes this activity.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;

import app.call.fragment.PermissionFragment;
import app.call.res.ViewIds;

import base.BaseActivity;

import l0.ColorCompat;

import contacts.list.TabsAdapter;

public class PermissionActivity extends BaseActivity implements View.OnClickListener {
    public ViewPager2 viewPager;
    /**
     * Holds the two permission pages; the order of addTab calls fixes their page indexes.
     */
    public TabsAdapter pagerAdapter;

    /**
     * Goes to the language screen, with isShowBack false, when the isLanguageSelected preference
     * is false, and to MainActivity otherwise; finish() takes this screen off the back stack so
     * Back from the next screen does not return here.
     */
    public final void openNextScreen() {
        Intent i;
        if (!BoloApplication.instance.getBooleanPref("isLanguageSelected")) {
            i = new Intent(this, LanguageActivity.class);
            i.putExtra("isShowBack", false);
        } else {
            i = new Intent(this, MainActivity.class);
        }
        startActivity(i);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        viewPager = findViewById(ViewIds.viewPager);
        pagerAdapter = new TabsAdapter(this);

        PermissionFragment contactFragment = new PermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", "Contact");
        contactFragment.setArguments(bundle);

        PermissionFragment callLogFragment = new PermissionFragment();
        bundle = new Bundle();
        bundle.putString("id", "Call Logs");
        callLogFragment.setArguments(bundle);
        // Adding contacts before call logs makes them pages 0 and 1, the indexes that
        // checkPermissions and onClick compare against.
        pagerAdapter.addTab(contactFragment, "Contact");
        pagerAdapter.addTab(callLogFragment, "Call Logs");

        viewPager.setAdapter(pagerAdapter);
        // With swiping off, the page changes only through setCurrentItem in checkPermissions.
        viewPager.setUserInputEnabled(false);

        AppCompatTextView btnAllow = findViewById(ViewIds.tvAllow);
        btnAllow.setOnClickListener(this);

        // Checks right away, so when everything is already granted the activity moves on without
        // waiting for a tap.
        checkPermissions();
    }

    // Shows the page of the first missing permission group, or moves on once everything is granted.
    public final void checkPermissions() {
        try {
            // If any of the three contact/SMS permissions is missing, the user stays on page 0;
            // nothing is requested here, so after a denial the next request waits for an Allow
            // tap.
            if (!(ColorCompat.checkSelfPermission(this, (android.Manifest.permission.READ_CONTACTS)) == PackageManager.PERMISSION_GRANTED &&
                    ColorCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                    ColorCompat.checkSelfPermission(this, android.Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED)) {
                viewPager.setCurrentItem(0, true);

            } else if (!(ColorCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED &&
                    ColorCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED &&
                    ColorCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)) {
                // Unlike the first group, the call log group is requested as soon as its page is
                // first shown; after that the Allow tap asks for it.
                boolean wasOnCallLogPage = viewPager.getCurrentItem() == 1;
                viewPager.setCurrentItem(1, true);
                if (!wasOnCallLogPage) {
                    String[] permissions = {
                            android.Manifest.permission.READ_CALL_LOG,
                            android.Manifest.permission.CALL_PHONE,
                            android.Manifest.permission.WRITE_CALL_LOG,
                    };
                    // Example: granting page 0 leads through onRequestPermissionsResult back here
                    // with the page still 0, so the pager moves to 1 and asks for the call group
                    // at once; if that is denied, the next check finds page 1 and does not ask
                    // again.
                    requestPermissions(permissions, 200);
                }

            } else {
                openNextScreen();
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == ViewIds.tvAllow) {
            if (viewPager.getCurrentItem() == 0) {
                // When the page 0 group is already granted, for instance from system settings, the
                // tap runs the check again to advance instead of requesting.
                if (ColorCompat.checkSelfPermission(PermissionActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                        ColorCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                        ColorCompat.checkSelfPermission(this, android.Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                    checkPermissions();
                } else {
                    String[] permissions = {
                            Manifest.permission.READ_CONTACTS,
                            android.Manifest.permission.WRITE_CONTACTS,
                            android.Manifest.permission.SEND_SMS,
                    };
                    requestPermissions(permissions, 200);
                }
            } else if (viewPager.getCurrentItem() == 1) {
                // POST_NOTIFICATIONS exists only from API 33, hence the version check; on those
                // versions each Allow tap on page 1 asks for it until it is granted, before the
                // call group.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && ColorCompat.checkSelfPermission(PermissionActivity.this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = {
                            Manifest.permission.POST_NOTIFICATIONS,
                    };
                    requestPermissions(permissions, 200);
                } else if (ColorCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED &&
                        ColorCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED &&
                        ColorCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                    openNextScreen();
                } else {

                    String[] permissions = {
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.WRITE_CALL_LOG,
                    };
                    requestPermissions(permissions, 200);
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);

        // Every request uses code 200, so each result runs the check again whatever was granted,
        // and the check then moves the pager or leaves the screen.
        if (i == 200) {
            checkPermissions();
        }
    }
}
