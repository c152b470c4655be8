/*
 * Lets the user choose a SIM for a call that is waiting on that choice. onCreate takes the pending
 * call from CallManager and clears it there, so only one screen gets it. It then builds a
 * SimChooseHelper for that call and puts the helper's adapter on the list. Tapping the background
 * or cancel is handled by SimChooseClickListener, with 0 and 1 telling the two apart.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import app.call.res.ViewIds;

import app.ui.listeners.SimChooseClickListener;

import contacts.list.SimChooseAdapter;

import base.ThemedActivity;

import app.call.CallManager;

import y5.SimChooseHelper;

public class SimChooseActivity extends ThemedActivity {

    public SimChooseHelper simAdapter;
    public CallModel callModel;

    public SimChooseActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sim_choose_activity);

        // Take over the call waiting for a SIM choice
        if (CallManager.instance != null) {
            callModel = CallManager.instance.pendingCall;
            // The manager's pendingCall is cleared only when one was taken; a later open gets null
            // until a new call is set.
            if (callModel != null)
                CallManager.instance.pendingCall = null;
        }

        simAdapter = new SimChooseHelper(this, callModel);

        RecyclerView mList = findViewById(ViewIds.list);
        findViewById(ViewIds.parent).setOnClickListener(new SimChooseClickListener(this, 0));
        TextView tv_cancel = findViewById(ViewIds.cancel);
        tv_cancel.setOnClickListener(new SimChooseClickListener(this, 1));


        SimChooseAdapter adapter = simAdapter.adapter;
        // When the helper has no adapter, the list is left empty.
        if (adapter != null) {
            mList.setAdapter(adapter);
        }
    }
}
