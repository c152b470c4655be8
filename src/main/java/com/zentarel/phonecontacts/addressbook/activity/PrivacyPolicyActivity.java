package com.zentarel.phonecontacts.addressbook.activity;

import android.os.Bundle;

import com.zentarel.phonecontacts.addressbook.R;

import base.BaseActivity;

/**
 * Shows the app's privacy policy, a text bundled with the app (nothing is fetched). Opened from
 * the onboarding screens and from Settings; the back button closes it.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());
    }
}
