/*
 * Shows a guide screen with a tappable overlay. The text comes from the optional autostart extra,
 * and tapping the overlay runs a DelayedAction.
 */
package com.zentarel.phonecontacts.addressbook;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.DelayedAction;
import base.ThemedActivity;

import app.call.res.ViewIds;

public class XiomiGuideActivity extends ThemedActivity {
    public RelativeLayout transparentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiomiguide_activity);

        transparentLayout = (RelativeLayout) findViewById(ViewIds.translayRel);
        TextView t = (TextView) findViewById(ViewIds.text_trans);

        transparentLayout.setOnClickListener(new DelayedAction(this, 2));
        String autostartText = getIntent().getStringExtra("autostart");
        // Without the extra, the text view keeps the text set in the layout.
        if (autostartText != null) {
            t.setText(autostartText);
        }

    }
}
