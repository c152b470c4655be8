/*
 * Lists the contacts in sections with an alphabetical index bar, so the user can pick one and
 * narrow the list by typing. onCreate sets up the search box, clear button and list, then asks
 * ContactLoaderBuilder to load if contact access is held. The loader answers through
 * onContactListLoaded with a list of sections, which goes with the current searchText to
 * filterContacts. A non-empty query starts a TaskRunnable thread, while an empty one calls
 * showContacts directly. showContacts updates the adapter, refreshes the custom RecyclerView and
 * rebuilds the index from the first contact of each non-empty section.
 */
package com.zentarel.phonecontacts.addressbook.activity;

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

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactLoaderBuilder;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactsView;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;
import com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView;
import com.zentarel.phonecontacts.addressbook.modifyView.scrollbar.SeslIndexScrollView;

import app.call.res.ViewIds;

import app.contacts.search.SearchTextWatcher;

import layout.ContactLayoutManager;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

import androidx.core.app.ActivityCompat;

import indexer.ContactIndexer;

import l0.ColorCompat;

import app.ui.listeners.CallUiTask;
import app.ui.listeners.ListScrollListener;
import app.ui.listeners.RecyclerItemTouchListener;
import app.ui.listeners.SelectContactClickListener;

import contacts.list.SectionedContactAdapter;

import app.task2.TaskRunnable;

import callbacks.ResultObserver;

import app.device.CallPermissions;

public class SelectContactActivity extends BaseActivity implements ContactsView {

    public RecyclerView contactsRecycler;
    public SeslIndexScrollView indexScroll;
    public SectionedContactAdapter contactAdapter;
    /**
     * Sections currently shown; the adapter is given this same list object, which is cleared and
     * refilled rather than replaced.
     */
    public final ArrayList groupedContacts = new ArrayList();
    public AppCompatTextView noPermissionText;
    /**
     * Latest sections from the loader, each an inner list of contacts.
     */
    public ArrayList<ArrayList<ContactModel>> contacts;
    public Thread filterThread;
    public ArrayList sectionPositions;
    public ArrayList sectionList;
    public String searchText;
    public AppCompatImageView clearButton;
    public AppCompatEditText searchInput;

    public int currentIndex = 0;

    public boolean hasLoaded = false;

    public final CallUiTask textWatcher = new CallUiTask(this, 1);
    /**
     * Labels for the index bar, rebuilt from scratch by each showContacts call.
     */
    public ArrayList indexLetters;

    private ListScrollListener listScrollListener;

    /**
     * Starting with empty values lets a filter run before any load without null input.
     */
    public SelectContactActivity() {
        searchText = "";
        contacts = new ArrayList();
        indexLetters = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_contact);

        // A failed permission check opens the permission screen and finishes the task, but
        // onCreate keeps going.
        if (!new CallPermissions(this).checkPermissions(false)) {
            startActivity(new Intent(this, PermissionDefaultDialer.class));
            finishAffinity();
        }

        getIntent().getStringExtra("flagType");
        findViewById(ViewIds.ivBack).setOnClickListener(new SelectContactClickListener(this, 0));

        clearButton = findViewById(ViewIds.ivClose);
        searchInput = findViewById(ViewIds.tvSearch);

        searchInput.addTextChangedListener(new SearchTextWatcher(this, 5));
        clearButton.setOnClickListener(new SelectContactClickListener(this, 1));
        noPermissionText = findViewById(ViewIds.tv_no_permissiom);
        InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        indexScroll = findViewById(ViewIds.indexscroll_view);
        contactsRecycler = findViewById(ViewIds.rVContacts);
        // The scroll listener gets the input method manager.
        contactsRecycler.addOnScrollListener(new RecyclerItemTouchListener(this, mInputMethodManager, 1));
        // Access is requested only when neither read nor write contacts is granted; holding either
        // one skips the request and loads.
        if (ColorCompat.checkSelfPermission(SelectContactActivity.this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                && ColorCompat.checkSelfPermission(SelectContactActivity.this,
                Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    SelectContactActivity.this,
                    new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                    104);
            // The no-permission text is shown at the same time as the request, and nothing is
            // loaded.
            noPermissionText.setVisibility(View.VISIBLE);
        } else {
            // Clearing the adapter makes the first showContacts call build a new one.
            contactAdapter = null;
            // This screen gets its data through onContactListLoaded, not onContactLoaded.
            ContactLoaderBuilder.getInstance(this, this).loadContacts(true, "all");
        }
    }

    /**
     * Left empty; sectioned results arrive through onContactListLoaded.
     */
    @Override
    public final void onContactLoaded(List list) {
    }

    @Override
    public final void onContactListLoaded(ArrayList contactStats) {
        // Sections are kept by reference and filtered with the current query, so the typed text
        // still applies after a load.
        contacts = contactStats;
        filterContacts(searchText, contacts);
    }

    /**
     * sectionList and sectionPositions are reset on every call, before any search starts.
     */
    public final void filterContacts(String query, ArrayList contactsList) {
        String lowerCaseQuery = query.toLowerCase();
        sectionList = new ArrayList();
        sectionPositions = new ArrayList();
        ArrayList startsWithMatches = new ArrayList();
        // Only a non-empty query over a non-empty list goes to the background thread; the previous
        // thread is interrupted before its reference is overwritten.
        if (!lowerCaseQuery.isEmpty() && !contactsList.isEmpty()) {
            if (filterThread != null) {
                filterThread.interrupt();
            }
            filterThread = new Thread(new TaskRunnable(this, lowerCaseQuery, startsWithMatches, contactsList, 6));
            filterThread.start();
        } else {
            // Otherwise the sections are shown as given, unfiltered.
            showContacts(contactsList);
        }
    }

    public final void showContacts(ArrayList contactsList) {
        groupedContacts.clear();
        groupedContacts.addAll(contactsList);
        // The adapter is built only once; later calls point its sections at the refilled list and
        // notify it.
        if (contactAdapter == null) {
            contactAdapter = new SectionedContactAdapter(this, groupedContacts);
            contactsRecycler.setAdapter(contactAdapter);
        } else {
            contactAdapter.sections = groupedContacts;
            contactAdapter.notifyDataChanged();
        }
        // A new ContactLayoutManager is set on every call, replacing the previous one.
        contactsRecycler.setLayoutManager(new ContactLayoutManager(this));
        RecyclerView recyclerView = contactsRecycler;
        // Both options are set to true before their update calls, so each update sees them turned
        // on.
        if (recyclerView.layoutManager instanceof ContactLayoutManager) {
            recyclerView.layoutOptionEnabled = true;
            recyclerView.requestLayout();
        }
        recyclerView.scrollOptionEnabled = true;
        recyclerView.updateScrollOptions();
        contactsRecycler.updateDecoration();
        contactsRecycler.updateScrollState();
        indexLetters = new ArrayList();
        // The cursor has one "item" column with one row per non-empty section, and it is passed to
        // the indexer along with the letters.
        MatrixCursor indexCursor = new MatrixCursor(new String[]{"item"});
        int i = 0;
        // With no sections, all index work is skipped and the index bar keeps its previous
        // indexer.
        if (groupedContacts.size() > 0) {
            int size = groupedContacts.size();
            for (int i2 = 0; i2 < size; i2++) {
                // Empty sections add neither a letter nor a cursor row.
                if (((ArrayList) groupedContacts.get(i2)).size() > 0) {
                    // A favorite first section is indexed with a star
                    if (i2 != 0 || !((ContactModel) ((ArrayList) groupedContacts.get(i2)).get(0)).isFavorite()) {
                        // Letters are upper-cased and added once each, but every section adds its
                        // raw first letter as a cursor row; sections starting with "a" and with
                        // "A" give one index letter "A" and two rows.
                        String upperCase = String.valueOf(((ContactModel) ((ArrayList) groupedContacts.get(i2)).get(0)).getFirstLetter()).toUpperCase();
                        if (!indexLetters.contains(upperCase)) {
                            indexLetters.add(upperCase);
                        }
                        indexCursor.addRow(new String[]{((ContactModel) ((ArrayList) groupedContacts.get(i2)).get(0)).getFirstLetter()});
                    } else {
                        // The star label is added without a duplicate check, and its cursor row
                        // still holds the first contact's first letter.
                        indexLetters.add("★");
                        indexCursor.addRow(new String[]{((ContactModel) ((ArrayList) groupedContacts.get(0)).get(0)).getFirstLetter()});
                    }
                }
            }
            // Layout direction 1 is right-to-left, so i becomes 1 there and stays 0 for
            // left-to-right.
            if (getResources().getConfiguration().getLayoutDirection() == 1) {
                i = 1;
            }
            // i ^ 1 passes 1 for left-to-right and 0 for right-to-left.
            indexScroll.setIndexBarGravity(i ^ 1);
            // The cursor is moved to its first row before the indexer gets it.
            indexCursor.moveToFirst();

            ContactIndexer indexer = new ContactIndexer(indexCursor, (String[]) indexLetters.toArray(new String[0]));
            indexScroll.setIndexer(indexer);
            indexScroll.setOnIndexBarEventListener(new ResultObserver(this, 28));
            indexScroll.attachToRecyclerView(contactsRecycler);
            // The scroll listener is added to the RecyclerView only once.
            if (listScrollListener == null) {
                listScrollListener = new ListScrollListener(this, 1);
                contactsRecycler.addOnScrollListener(listScrollListener);
            }
        }
    }
}
