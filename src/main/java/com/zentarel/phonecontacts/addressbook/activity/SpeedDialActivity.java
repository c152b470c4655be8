/*
 * Screen that loads the device contacts and shows those matching what the user types into a search
 * field. onCreate binds the views and sends the user to PermissionDefaultDialer when
 * CallPermissions fails. It then starts ContactLoaderTask on a one-shot background executor and,
 * if READ_CONTACTS is granted, asks SearchContactLoadBuilder to load contacts, which come back
 * through onContactLoaded. filterContacts updates the list directly for an empty query and
 * otherwise hands the search to a ContactFilterRunnable thread. updateContactList copies results
 * into displayedContacts, the list the adapter reads. A contact returned under request 1001 is
 * decoded from JSON and passed to a TaskRunnable.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.content.pm.PackageManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactsView;
import com.zentarel.phonecontacts.addressbook.component.contact_component.SearchContactLoadBuilder;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapters.ContactAdapter;
import app.device.CallPermissions;
import app.ui.listeners.SelectableTouchListener;
import app.ui.listeners.SpeedDialClickListener;
import app.ui.listeners.SpeedDialHolder;
import app.call.res.ViewIds;
import app.contacts.search.ContactFilterRunnable;
import app.contacts.search.SearchTextWatcher;
import app.util.TaskRunnable;

import androidx.appcompat.app.AppCompatActivity;

import loaders.ContactLoaderTask;

public class SpeedDialActivity extends AppCompatActivity implements ContactsView {
    public static final int DEFAULT_MODE = 0;
    public AppCompatTextView spinNumberView;
    public AppCompatEditText numberEditText;
    public RecyclerView dialNumbersView;
    public ContactAdapter contactAdapter;
    /**
     * Full contact set from the last onContactLoaded call; it is replaced, not merged, on each
     * load.
     */
    public List<ContactModel> allContacts = new ArrayList<>();
    /**
     * Final, so every updateContactList call refills the same list object that is assigned to
     * contactAdapter.items.
     */
    public final ArrayList<ContactModel> displayedContacts = new ArrayList<>();
    public RelativeLayout rootLayout;
    public RelativeLayout spinLayout;
    public RelativeLayout contactsLayout;
    public RecyclerView contactsRecycler;
    public String selectedNumber = "1";
    /**
     * Current background search, kept so filterContacts can interrupt it when a newer query
     * arrives.
     */
    public Thread searchThread;
    /**
     * Contact decoded from the activity result; stays null until request 1001 returns one.
     */
    public ContactModel selectedContact;
    public PopupWindow popupWindow;

    /**
     * Replaces displayedContacts with the given contacts, but only touches the adapter and
     * contactsLayout while the search field has text; with an empty field the list is refilled
     * silently and nothing on screen changes.
     */
    public final void updateContactList(List<ContactModel> contacts) {
        displayedContacts.clear();
        displayedContacts.addAll(contacts);

        if (!numberEditText.getText().toString().isEmpty()) {
            // The adapter is created lazily on the first update with text in the field and wired
            // to a SpeedDialHolder; later calls reuse it and force a full redraw.
            if (contactAdapter == null) {
                contactAdapter = new ContactAdapter(this, displayedContacts, new SpeedDialHolder(this));
                contactsRecycler.setAdapter(contactAdapter);
            } else {
                contactAdapter.items = displayedContacts;
                contactAdapter.notifyDataSetChanged();
            }
            // Only toggle the contact list when its visibility actually changes
            if (!displayedContacts.isEmpty()) {
                // Example: non-empty results with a GONE layout make it VISIBLE, empty results
                // with a VISIBLE layout make it GONE, and an INVISIBLE layout is left as it is in
                // both branches.
                if (contactsLayout.getVisibility() != View.GONE) {
                    return;
                }
                contactsLayout.setVisibility(View.VISIBLE);
            } else {
                if (contactsLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                contactsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only on request 1001 with RESULT_OK: the "model" extra is read as JSON into
     * selectedContact and the results list is hidden. When decoding gives a contact, TaskRunnable
     * mode 17 runs on a fresh single-thread executor with a main-looper Handler.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            selectedContact = new Gson().fromJson(data.getStringExtra("model"), new SpeedDialModelToken().getType());
            contactsLayout.setVisibility(View.GONE);
            if (selectedContact != null) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                executor.execute(new TaskRunnable(17, this, handler));
                // shutdown lets the queued task finish, then ends the executor's thread; no
                // further tasks can be submitted to it.
                executor.shutdown();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dial);
        // When call permissions are missing, the permission screen is started and the task
        // finished, yet onCreate keeps running, so the views below are still bound.
        if (!new CallPermissions(this).checkPermissions(false)) {
            startActivity(new Intent(this, PermissionDefaultDialer.class));
            finishAffinity();
        }
        findViewById(ViewIds.ivBack).setOnClickListener(new SpeedDialClickListener(this, 0));
        rootLayout = findViewById(ViewIds.relRoot);
        contactsLayout = findViewById(ViewIds.relContacts);
        contactsRecycler = findViewById(ViewIds.rVContacts);
        spinLayout = findViewById(ViewIds.relspin);
        spinNumberView = findViewById(ViewIds.spinNumber);
        dialNumbersView = findViewById(ViewIds.rvDialNumbers);
        numberEditText = findViewById(ViewIds.edtNumber);
        numberEditText.requestFocus();
        getWindow().setSoftInputMode(4);
        ((AppCompatImageView) findViewById(ViewIds.ivContact)).setOnClickListener(new SpeedDialClickListener(this, 1));
        spinLayout.setOnClickListener(new SpeedDialClickListener(this, 2));
        // ContactLoaderTask mode 4 gets an empty list and a main-looper Handler and runs once on
        // its own thread, which shutdown frees afterwards.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        ArrayList list = new ArrayList<>();
        executor.execute(new ContactLoaderTask(this, 4, list, handler));
        executor.shutdown();
        // SearchContactLoadBuilder loads contacts here only if READ_CONTACTS is already granted;
        // otherwise the permission is requested under code 102 and no load starts from this
        // method.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, 102);
        } else {
            SearchContactLoadBuilder.getInstance(this, this).loadContacts(false, "all");
        }
        rootLayout.setOnTouchListener(new SelectableTouchListener(this, 0));
        dialNumbersView.setOnTouchListener(new SelectableTouchListener(this, 1));
        // Typing in the search field is routed through SearchTextWatcher mode 6.
        numberEditText.addTextChangedListener(new SearchTextWatcher(this, 6));
    }

    /**
     * Loader callback: stores the full list and shows it through an empty-query filter, which
     * takes the direct updateContactList path.
     */
    @Override
    public final void onContactLoaded(List<ContactModel> allContacts) {
        this.allContacts = allContacts;
        allContacts.size();
        filterContacts("", this.allContacts);
    }

    /**
     * Lower-cases the query before handing it on. An empty query or empty list skips the thread
     * and passes the list unchanged to updateContactList. Otherwise a ContactFilterRunnable gets
     * the contacts, the query and three new empty result lists and runs on a new thread.
     */
    public final void filterContacts(String newText, List<ContactModel> contacts) {
        String query = newText.toLowerCase();
        ArrayList<ContactModel> startsWithContacts = new ArrayList<>();
        ArrayList<ContactModel> containsContacts = new ArrayList<>();
        ArrayList<ContactModel> matchingContacts = new ArrayList<>();

        if (query.isEmpty() || contacts.isEmpty()) {
            updateContactList(contacts);
        } else {
            // Cancel any running search before starting a new one
            if (searchThread != null) {
                // interrupt only sets the old thread's flag; that thread stops early only if
                // ContactFilterRunnable checks for it.
                searchThread.interrupt();
            }
            searchThread = new Thread(new ContactFilterRunnable(this, contacts, query, startsWithContacts, containsContacts, matchingContacts, 3));
            searchThread.start();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (numberEditText != null) {
            numberEditText.requestFocus();
            getWindow().setSoftInputMode(4);
        }
    }

    /**
     * Grouped-list callback of ContactsView; this screen relies on onContactLoaded and leaves this
     * empty.
     */
    @Override
    public final void onContactListLoaded(ArrayList<ArrayList<ContactModel>> contacts) {
    }

}
