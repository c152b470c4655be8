/*
 * Shows the profile screen by inflating its layout, with no views wired up and no state kept.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.os.Bundle;

import com.zentarel.phonecontacts.addressbook.R;

import base.BaseActivity;

public class ProfileActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
    }
}
