/*
 * Shows the about screen: the back icon gets a DelayedAction listener, and the version label reads
 * "Version : " followed by this app's versionName from the package manager.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import com.zentarel.phonecontacts.addressbook.R;

import base.BaseActivity;
import base.DelayedAction;

public class AboutActivity extends BaseActivity {
    public AppCompatTextView tvText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        findViewById(R.id.ivBack).setOnClickListener(new DelayedAction(this, 3));

        tvText=findViewById(R.id.tvVersion);

        try {
            PackageInfo pInfo = null;
            // Flags 0 asks only for the basic PackageInfo, which already holds versionName, and
            // the lookup is for this app's own package name.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            tvText.setText("Version : "+version);
        } catch (PackageManager.NameNotFoundException e) {
            // Version label is left empty
        }
    }
}
