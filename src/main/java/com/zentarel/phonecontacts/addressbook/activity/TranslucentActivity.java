/*
 * Overlay screen that shows the text passed in the "autostart" extra and keeps the layout's own
 * text when that extra is absent. Tapping the root layout runs DelayedAction mode 9.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentarel.phonecontacts.addressbook.R;

import app.call.res.ViewIds;

import base.DelayedAction;

import androidx.appcompat.app.AppCompatActivity;

public class TranslucentActivity extends AppCompatActivity {
    public RelativeLayout translucentLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translucent_activity);
        translucentLayout = findViewById(ViewIds.translayRel);

        TextView textView = findViewById(ViewIds.text_trans);
        translucentLayout.setOnClickListener(new DelayedAction(this, 9));
        String text = getIntent().getStringExtra("autostart");
        if (text != null) {
            textView.setText(text);
        }
    }
}
