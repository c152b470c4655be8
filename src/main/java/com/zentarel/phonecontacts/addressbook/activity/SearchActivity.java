/*
 * Searches the device contacts from a text box and shows the matches, with a recents list loaded
 * beside them. onCreate binds the views and listeners and then calls loadContacts, which asks the
 * shared SearchContactLoadBuilder to load every contact and names this activity as its
 * ContactsView callback. The loader answers through onContactLoaded, which copies the full list
 * into contactList and passes it with the current searchText to filterContacts. An empty query
 * goes straight to showResults; a non-empty one starts a ContactFilterRunnable thread in place of
 * any earlier one. Opening a contact stores its name as a recent search and starts the detail
 * screen for a result that can reload the list.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactsView;
import com.zentarel.phonecontacts.addressbook.component.contact_component.SearchContactLoadBuilder;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;
import com.google.gson.Gson;
import com.tsuryo.swipeablerv.SwipeableRecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import d3.SaveSearchTask;

import app.util.TaskRunnable;

import app.contacts.data.StatRecord;

import app.common.AppUtils;

import app.call.res.ViewIds;

import app.scroll.ScrollStateListener;

import app.contacts.search.ContactFilterRunnable;
import app.contacts.search.SearchTextWatcher;

import listeners.SwipeActionListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import base.BaseActivity;

import androidx.core.app.ActivityCompat;

import l0.ColorCompat;

import app.ui.listeners.KeyboardHideScrollListener;
import app.ui.listeners.SearchClickListener;
import app.ui.listeners.SearchEditorActionListener;

import contacts.list.ContactListAdapter;
import contacts.list.SearchHost;

import lookup.ContactModelLoader;

import app.device.CallPermissions;

import telephony.CallHelper;

public class SearchActivity extends BaseActivity implements ContactsView, SearchHost {

    /**
     * Starts empty and is set to empty again in onCreate; showResults shows the match count only
     * when this is non-empty, and onContactLoaded filters with it, so a reload keeps the active
     * query.
     */
    public String searchText = "";
    public RecyclerView historyRecycler;
    public SwipeableRecyclerView contactsList;
    public SwipeableRecyclerView recentsList;
    public RelativeLayout relContactCount;
    public RelativeLayout relRecentCount;
    public AppCompatTextView totalContactText;
    public AppCompatImageView totalContactIcon;
    public AppCompatImageView recentCountIcon;
    public AppCompatTextView noResultText;
    public AppCompatImageView clearButton;
    public AppCompatEditText searchInput;
    /**
     * Full contact list from the latest onContactLoaded call; it is cleared and refilled on each
     * call rather than replaced.
     */
    public final ArrayList contactList = new ArrayList();
    /**
     * Contacts currently on screen; showResults refills this same list object, and the adapter is
     * given this object rather than a separate one.
     */
    public final ArrayList touchHelper = new ArrayList();
    public ContactListAdapter adapter;
    /**
     * The filter thread started most recently, if any.
     */
    public Thread searchThread;
    public CallHelper callHelper;
    public LinearLayoutCompat searchLayout;
    public SearchContactLoadBuilder contactLoadBuilder;

    public static final int DEFAULT_MODE = 0;

    /**
     * Builds a history record from the query and the current time in milliseconds, then saves it
     * off the main thread with a main-looper Handler for the task to post back on.
     */
    public final void saveRecentSearch(String query) {
        StatRecord historyItem = new StatRecord();
        historyItem.label = query;
        historyItem.timestamp = Calendar.getInstance().getTimeInMillis();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new SaveSearchTask(this, query, historyItem, handler, 1));
        // shutdown still lets the queued task run but makes the executor accept nothing more; each
        // call creates and discards its own single-thread executor.
        executor.shutdown();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1003 with RESULT_OK only sends a local "isEdited" broadcast through the
        // application instance.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            LocalBroadcastManager.getInstance(BoloApplication.instance).sendBroadcast(new Intent("isEdited"));
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A result without a "position" extra counts as -1.
            int position = data.getIntExtra("position", -1);
            boolean isEdit = data.getBooleanExtra("isEdit", false);
            // The shared loader's cached contacts are dropped on every OK result for request 100,
            // before the checks below.
            SearchContactLoadBuilder.getInstance(this, null).clearContacts();
            // Tracing both tests: any result with position -1 returns at the inner check without
            // reloading; a position of 0 or more always reaches loadContacts, with the isEdit case
            // passing through the inner block first.
            if (isEdit || position == -1) {
                if (!isEdit || position == -1) {
                    return;
                }

                ContactModel contactItem = ContactModelLoader.loadContact(this, String.valueOf(data.getStringExtra("contactId")));
                new Gson().toJson(contactItem);
                contactList.size();
            } 
            loadContacts();
        }
    }

    public final void showResults(String query, ArrayList contacts) {
        // The displayed list is replaced with the given contacts, not merged with them.
        touchHelper.clear();
        touchHelper.addAll(contacts);

        // A new adapter is built when none exists or there is nothing to show; loadContacts sets
        // adapter to null, so the first result after each load gets a fresh adapter holding the
        // current input text.
        if (adapter == null || touchHelper.size() == 0) {
            adapter = new ContactListAdapter(this, touchHelper, contactsList, searchInput.getText().toString());
            contactsList.setAdapter(adapter);
        } else {
            // An existing adapter is kept, with its items pointed at the refilled list and a full
            // refresh.
            adapter.items = touchHelper;
            adapter.notifyDataSetChanged();
        }
        // A new swipe listener and host are set on every call, whichever branch ran.
        contactsList.setListener(new SwipeActionListener(this, 0));
        adapter.host = this;
        // The count and list appear only when searchText is non-empty and something matched; with
        // 3 matches the label reads "3 " followed by the title_found string.
        if (!searchText.equals("") && touchHelper.size() != 0) {
            totalContactText.setText(touchHelper.size() + " " + getString(R.string.title_found));
            contactsList.setVisibility(View.VISIBLE);
            relContactCount.setVisibility(View.VISIBLE);

            if (!query.equals("")) {
                noResultText.setVisibility(View.GONE);
            }
        } else {
            contactsList.setVisibility(View.GONE);
            relContactCount.setVisibility(View.GONE);
            // The no-result text is touched only for a non-empty query, so an empty query leaves
            // it as it was.
            if (!query.equals("")) {
                noResultText.setVisibility(View.VISIBLE);
                noResultText.setText(getString(R.string.no_result_found));
            }
        }
    }

    public final void loadRecents() {
        // Same pattern as saveRecentSearch: a one-off executor runs the task with a main-looper
        // Handler.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new TaskRunnable(15, this, handler));
        executor.shutdown();
    }

    @Override
    public final void onBackPressed() {
        // The keyboard is hidden and focus cleared before finishing; the superclass back handling
        // is not called.
        AppUtils.hideKeyboard(this);
        searchInput.clearFocus();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        callHelper = new CallHelper(this);

        // When the permission check fails, the permission screen opens and the task is finished,
        // but the rest of onCreate still runs.
        if (!new CallPermissions(this).checkPermissions(false)) {
            startActivity(new Intent(this, PermissionDefaultDialer.class));
            finishAffinity();
        }

        findViewById(ViewIds.ivBack).setOnClickListener(new SearchClickListener(this, 0));

        noResultText = findViewById(ViewIds.tv_no_recent);
        historyRecycler = findViewById(ViewIds.rvHistory);
        searchLayout = findViewById(ViewIds.linSearch);
        contactsList = findViewById(ViewIds.rVContacts);
        recentsList = findViewById(ViewIds.rVRecents);
        searchInput = findViewById(ViewIds.tvSearch);
        clearButton = findViewById(ViewIds.ivClose);
        relContactCount = findViewById(ViewIds.relContactCount);
        totalContactText = findViewById(ViewIds.tvTotalContact);
        totalContactIcon = findViewById(ViewIds.ivTotalContact);
        relRecentCount = findViewById(ViewIds.relRecentCount);
        AppCompatTextView recentCountText = findViewById(ViewIds.tvRecentCount);
        recentCountIcon = findViewById(ViewIds.ivRecentCount);
        // Focusing the input and asking for a visible soft input mode opens the screen with the
        // keyboard up.
        searchInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 4));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        clearButton.setOnClickListener(new SearchClickListener(this, 1));
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method manager is passed to the contacts list scroll listener.
        contactsList.addOnScrollListener(new KeyboardHideScrollListener(this, inputMethodManager, 1));
        relContactCount.setOnClickListener(new SearchClickListener(this, 2));
        relRecentCount.setOnClickListener(new SearchClickListener(this, 3));
        // With an empty searchText, the first load shows every contact but keeps the count row
        // hidden.
        searchText = "";
        loadContacts();

        recentsList.addOnScrollListener(new ScrollStateListener(this, 2));

        loadRecents();

    }

    /**
     * Clearing the adapter makes the next showResults build a new one instead of swapping lists.
     */
    public final void loadContacts() {
        adapter = null;
        if (ColorCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Without READ_CONTACTS, this only requests it with code 102 and loads nothing.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, 102);
        } else {
            // The shared builder is fetched with this activity as its callback, its cache is
            // cleared, and then it loads with false and "all".
            contactLoadBuilder = SearchContactLoadBuilder.getInstance(this, this);
            contactLoadBuilder.clearContacts();
            contactLoadBuilder.loadContacts(false, "all");
        }
    }

    /**
     * Left empty: this screen takes its data from onContactLoaded.
     */
    @Override
    public final void onContactListLoaded(ArrayList stats) {
    }

    @Override
    public final void onContactLoaded(List allContacts) {
        // The contacts are copied before filtering, so the filter works on contactList rather than
        // the caller's list.
        allContacts.size();
        contactList.clear();
        contactList.addAll(allContacts);

        filterContacts(searchText, contactList);
    }

    /**
     * Only a contact with a non-empty name is saved as a recent search.
     */
    public final void openContactDetail(int index, ContactModel contact) {
        if (contact != null && !contact.getName().isEmpty()) {
            saveRecentSearch(contact.getName());
        }
        Intent intent = new Intent(this, ContactDetailActivity.class);
        // The image is cleared before the contact is turned into JSON for the "model" extra, so
        // the image is not serialised.
        contact.setUserImage(null);
        contact.setUserImagePresentChecked(false);
        intent.putExtra("position", index);
        intent.putExtra("model", new Gson().toJson(contact));
        intent.putExtra("fromContact", true);
        // Request code 100 sends the result back to onActivityResult, which reloads the list.
        startActivityForResult(intent, 100);
    }

    public final void filterContacts(String query, ArrayList con) {
        // Matching uses the lower-cased query; the three empty lists are handed to the runnable to
        // fill.
        String lowerCaseQuery = query.toLowerCase();
        ArrayList startsWithMatches = new ArrayList();
        ArrayList containsMatches = new ArrayList();
        ArrayList startsWithSortedMatches = new ArrayList();
        if (!lowerCaseQuery.isEmpty() && !con.isEmpty()) {
            // Only one filtering pass runs at a time
            if (searchThread != null) {
                // interrupt only sets the old thread's interrupt flag, so how soon it stops
                // depends on how its runnable checks that flag.
                searchThread.interrupt();
                searchThread = null;
            }
            searchThread = new Thread(new ContactFilterRunnable(this, con, lowerCaseQuery, startsWithMatches, containsMatches, startsWithSortedMatches));

            searchThread.start();
        } else {
            // With an empty query or no contacts, every contact is shown unfiltered, and the
            // lower-cased query decides whether the no-result text changes.
            showResults(lowerCaseQuery, con);
        }
    }
}
