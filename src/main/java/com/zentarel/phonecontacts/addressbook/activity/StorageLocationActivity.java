/*
 * Sets up a list screen for one contact. onCreate decodes the contact from the "contactModel" JSON
 * extra, wires the back button to DelayedAction mode 8 and styles the list's dividers. It then
 * starts ContactLoaderTask mode 5 on a background thread with a main-looper Handler.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.call.res.ViewIds;

import base.DelayedAction;

import androidx.appcompat.app.AppCompatActivity;

import loaders.ContactLoaderTask;

public class StorageLocationActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;
    public RecyclerView storageRecycler;
    /**
     * Decoded from the "contactModel" extra; Gson returns null when that extra is absent.
     */
    public ContactModel selectedContact;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_location);
        selectedContact = new Gson().fromJson(getIntent().getStringExtra("contactModel"), new StorageModelToken().getType());
        findViewById(ViewIds.ivBack).setOnClickListener(new DelayedAction(this, 8));
        storageRecycler = findViewById(ViewIds.rvStorage);
        // Dividers are inset by _55sdp at the start and _15sdp at the end, and none is drawn under
        // the last row.
        MaterialDividerItemDecoration divider = new MaterialDividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDividerInsetStart((int) getResources().getDimension(R.dimen._55sdp));
        divider.setDividerInsetEnd((int) getResources().getDimension(R.dimen._15sdp));
        divider.setDividerColor(getColor(R.color.viewColor));
        divider.setLastItemDecorated(false);
        storageRecycler.addItemDecoration(divider);
        ArrayList list = new ArrayList<>();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // The loader gets an empty list and the main-looper Handler; shutdown lets this single
        // task finish and then frees the thread.
        executor.execute(new ContactLoaderTask(this, 5, list, handler));
        executor.shutdown();

    }
}
