/*
 * Lets the user pick contacts to block from the address book. onCreate loads contacts through
 * ContactLoaderBuilder when contacts access is granted, passing this activity as the ContactsView.
 * The loaded list arrives in onContactListLoaded and goes through filterContacts with the current
 * searchQuery. An empty query goes straight to updateContactList, which refreshes the adapter, the
 * layout manager and the letter index bar; a non-empty query is matched on a background thread.
 * Back press first leaves selection mode by reloading from scratch, and otherwise finishes with
 * RESULT_OK.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.app.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.contacts.search.SearchTextWatcher;
import app.device.CallPermissions;
import app.task.TaskRunnable;
import app.ui.listeners.ContactListClickListener;
import app.ui.listeners.ListScrollListener;
import app.ui.listeners.RecyclerItemTouchListener;
import callbacks.ResultObserver;
import indexer.ContactIndexer;
import layout.ContactLayoutManager;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactLoaderBuilder;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactsView;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;
import com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView;
import com.zentarel.phonecontacts.addressbook.modifyView.scrollbar.SeslIndexScrollView;
import com.google.android.material.card.MaterialCardView;

import contacts.list.BlockContactListAdapter;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

public class ActivityContactList extends BaseActivity implements ContactsView {


    /**
     * Background search thread for the latest query, kept so the next query can interrupt it.
     */
    public Thread loadThread;
    private ListScrollListener listScrollListener;

    public RecyclerView contactsRecycler;
    public AppCompatImageView closeButton;
    public AppCompatEditText searchEdit;
    public AppCompatTextView titleText, noPermissionText;
    public MaterialCardView addBlockButton;
    public BlockContactListAdapter contactAdapter;
    public SeslIndexScrollView indexScrollView;
    /**
     * Index bar labels: one per distinct uppercase first letter, plus a star for a leading
     * favourite group; rebuilt by updateContactList.
     */
    public ArrayList sectionLetters = new ArrayList<>();
    public ArrayList matchedList;
    public ArrayList loadedContacts = new ArrayList<>();
    public ArrayList filteredList;

    /**
     * Final and refilled in place, so the adapter keeps pointing at the same list object across
     * updates.
     */
    public final ArrayList allContacts = new ArrayList<>();
    public String searchQuery = "";

    public boolean selectionMode = false;
    public ArrayList selectedContacts = new ArrayList<>();
    public int pendingIndex = 0;
    public boolean loadingData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactlist);

        if (!new CallPermissions(this).checkPermissions(false)) {
            startActivity(new Intent(this, PermissionDefaultDialer.class));
            finishAffinity();
        }

        titleText = findViewById(R.id.txtTitle);
        closeButton = findViewById(R.id.ivClose);

        findViewById(R.id.ivBack).setOnClickListener(new ContactListClickListener(this, 0));


        addBlockButton = findViewById(R.id.ivAddBlock);
        addBlockButton.setOnClickListener(new ContactListClickListener(this, 1));

        searchEdit = findViewById(R.id.tvSearch);

        searchEdit.addTextChangedListener(new SearchTextWatcher(this, 2));
        closeButton.setOnClickListener(new ContactListClickListener(this, 2));

        noPermissionText = findViewById(R.id.tv_no_permissiom);


        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


        indexScrollView = findViewById(R.id.mIndexScrollView);
        contactsRecycler = findViewById(R.id.rVContacts);
        contactsRecycler.addOnScrollListener(new RecyclerItemTouchListener(this, inputMethodManager, 0));

        // Either contacts permission is enough to load; the adapter is nulled so updateContactList
        // creates a fresh one for this load.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            this.contactAdapter = null;
            ContactLoaderBuilder.getInstance(this, this).loadContacts(true, "all");
            return;
        }
        // Without either permission, both are requested with code 104 and the no-permission text
        // is shown; no load starts here.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 104);
        this.noPermissionText.setVisibility(View.VISIBLE);
    }


    @Override
    public void onContactLoaded(List contacts) {
    }

    @Override
    public void onContactListLoaded(ArrayList contacts) {
        // Keeps the full list so later queries can filter it again, then applies whatever
        // searchQuery currently holds.
        this.loadedContacts = contacts;
        filterContacts(this.searchQuery, this.loadedContacts);
    }

    /**
     * Lowercases the query and resets matchedList and filteredList on each call. An empty query or
     * empty contact list skips the search and shows the given list unchanged. Otherwise any
     * running search thread is interrupted, and a new TaskRunnable thread gets the lowercased
     * query, a fresh parentKeys list and the contacts.
     */
    public void filterContacts(String query, ArrayList contacts) {
        String lowerCase = query.toLowerCase();
        this.filteredList = new ArrayList();
        this.matchedList = new ArrayList();
        ArrayList parentKeys = new ArrayList();
        if (lowerCase.isEmpty() || contacts.isEmpty()) {
            updateContactList(contacts);
            return;
        }
        Thread thread = this.loadThread;
        if (thread != null) {
            thread.interrupt();
        }
        Thread newThread = new Thread(new app.task2.TaskRunnable(this, lowerCase, parentKeys, contacts, 5));
        this.loadThread = newThread;
        newThread.start();
    }

    /**
     * Each entry of contacts is itself a list of ContactModel, a group whose first item supplies
     * the index letter. The first call creates the adapter, and later calls swap its list and
     * notify it. A new ContactLayoutManager is installed every time, and the recycler's scroll and
     * decoration options are refreshed.
     */
    public void updateContactList(ArrayList contacts) {
        allContacts.clear();
        this.allContacts.addAll(contacts);
        if (this.contactAdapter == null) {
            this.contactAdapter = new BlockContactListAdapter(this, this.allContacts);
            this.contactsRecycler.setAdapter(this.contactAdapter);
        } else {
            this.contactAdapter.contacts = allContacts;
            this.contactAdapter.notifyDataSetChanged();
        }
        this.contactsRecycler.setLayoutManager(new ContactLayoutManager(this));
        if (this.contactsRecycler.layoutManager instanceof ContactLayoutManager) {
            this.contactsRecycler.layoutOptionEnabled = true;
            this.contactsRecycler.requestLayout();
        }
        this.contactsRecycler.scrollOptionEnabled = true;
        this.contactsRecycler.updateScrollOptions();
        this.contactsRecycler.updateDecoration();
        this.contactsRecycler.updateScrollState();
        this.sectionLetters = new ArrayList();
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"item"});
        // i starts at 1 and is reused below as the layout-direction flag for the index bar
        // gravity.
        int i = 1;
        // With no groups, the adapter is still updated, but the index bar keeps whatever it had
        // before.
        if (this.allContacts.size() > 0) {
            for (int position = 0; position < this.allContacts.size(); position++) {
                if (((ArrayList) this.allContacts.get(position)).size() > 0) {
                    // Only the first group can become the star section, and only when its first
                    // contact is a favourite; the cursor still gets that contact's first letter as
                    // its row.
                    if (position == 0 && ((ContactModel) ((ArrayList) this.allContacts.get(position)).get(0)).isFavorite()) {
                        this.sectionLetters.add("★");
                        matrixCursor.addRow(new String[]{((ContactModel) ((ArrayList) this.allContacts.get(position)).get(0)).getFirstLetter()});
                    } else {
                        // Letters are uppercased and added once each, while the cursor gets one
                        // row per non-empty group. Example: groups headed by a favourite, Adam,
                        // Amy and Bob give labels ★, A, B but four cursor rows.
                        String upperCase = String.valueOf(((ContactModel) ((ArrayList) this.allContacts.get(position)).get(0)).getFirstLetter()).toUpperCase();
                        if (!this.sectionLetters.contains(upperCase)) {
                            this.sectionLetters.add(upperCase);
                        }
                        matrixCursor.addRow(new String[]{((ContactModel) ((ArrayList) this.allContacts.get(position)).get(0)).getFirstLetter()});
                    }
                }
            }
            int layoutDirection = getResources().getConfiguration().getLayoutDirection();
            SeslIndexScrollView seslIndexScrollView = this.indexScrollView;
            // Layout direction 1 is right-to-left, which keeps i at 1 and sets gravity 0; any
            // other direction sets i to 0 and gravity 1.
            if (layoutDirection != i) {
                i = 0;
            }
            seslIndexScrollView.setIndexBarGravity(i ^ 1);
            // The cursor is rewound to its first row before ContactIndexer receives it together
            // with the section labels.
            matrixCursor.moveToFirst();
            this.indexScrollView.setIndexer(new ContactIndexer(matrixCursor, (String[]) this.sectionLetters.toArray(new String[0])));
            this.indexScrollView.setOnIndexBarEventListener(new ResultObserver(this, 21));
            this.indexScrollView.attachToRecyclerView(this.contactsRecycler);
            // The scroll listener is added once, although this method can run many times.
            if (this.listScrollListener == null) {
                this.listScrollListener = new ListScrollListener(this, 0);
                this.contactsRecycler.addOnScrollListener(this.listScrollListener);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving selection mode clears the selection, calls clearContacts on the loader, nulls
        // the adapter and starts a full reload, so the list comes back without selections.
        if (this.selectionMode) {
            this.selectionMode = false;
            updateSelectionTitle(selectedContacts = new ArrayList());
            ContactLoaderBuilder.getInstance(this, null).clearContacts();
            this.contactAdapter = null;
            ContactLoaderBuilder.getInstance(this, this).loadContacts(true, "all");
            return;
        }
        // Outside selection mode, the activity returns RESULT_OK with an empty intent to its
        // caller.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    public void updateSelectionTitle(ArrayList selectedContacts) {
        // Sets the title to the selection count followed by the title_selected string, and shows
        // the add-block button only for a count above zero.
        this.titleText.setText(this.selectedContacts.size() + " " + getString(R.string.title_selected));
        if (this.selectedContacts.size() > 0) {
            this.addBlockButton.setVisibility(View.VISIBLE);
        } else {
            this.addBlockButton.setVisibility(View.GONE);
        }
    }

    public final TaskRunnable refreshTask = new TaskRunnable(this, 17);

}
