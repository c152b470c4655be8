/*
 * Shows a list of calls passed in as JSON under the "callModel" extra. Gson decodes the list using
 * the type from CallModelListToken, and the list goes to a CallListAdapter. The back button gets a
 * DelayedAction.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.google.gson.Gson;

import app.call.res.ViewIds;

import java.lang.reflect.Type;
import java.util.List;

import base.BaseActivity;
import base.DelayedAction;

import contacts.list.CallListAdapter;

public class ShowAllConference extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_conference);

        findViewById(ViewIds.ivBack).setOnClickListener(new DelayedAction(this, 7));

        // The type from the token, rather than a bare List class, is what tells Gson which element
        // type to build.
        Type type = new CallModelListToken().getType();

        List callModelList = new Gson().fromJson(getIntent().getStringExtra("callModel"), type);

        RecyclerView rv_conference = findViewById(ViewIds.rvConference);
        rv_conference.setAdapter(new CallListAdapter(this, callModelList));
    }
}
