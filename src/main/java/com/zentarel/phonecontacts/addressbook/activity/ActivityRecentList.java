/*
 * Lists recent calls from the Room table CallLogDbModel, one row per phone number, and lets the
 * user search them. onCreate builds a LiveData query through the database's invalidation tracker,
 * so the list is queried again whenever that table changes, and results go to a ResultObserver
 * tied to this activity. Search text reaches filterCalls, which either shows the full list at once
 * or hands matching to a ContactFilterRunnable on a new thread. updateRecentList puts a list into
 * the adapter and switches between the list and the not-found message.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ContactUtils;
import app.contacts.data.CallLogDao;
import app.contacts.data.CallLogQueryTask;
import app.contacts.data.DatabaseHolder;
import app.contacts.search.ContactFilterRunnable;
import app.contacts.search.SearchTextWatcher;
import app.device.CallPermissions;
import app.ui.listeners.KeyboardHideScrollListener;
import app.ui.listeners.RecentListClickListener;
import callbacks.ResultObserver;
import androidx.room.RoomSQLiteQuery;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;
import com.google.android.material.card.MaterialCardView;

import contacts.list.CallHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

public class ActivityRecentList extends BaseActivity {

    public AppCompatEditText searchEdit;
    public AppCompatImageView closeButton;
    public AppCompatTextView titleText, noFoundText, noPermissionText;
    public MaterialCardView addBlockButton;
    public RecyclerView recentRecycler;
    public List allCalls = new ArrayList();
    public boolean selectionMode  = false;
    public String searchQuery  = "";
    public final ArrayList matchedCalls  = new ArrayList();
    /**
     * Final list that filterCalls clears and refills for the empty-query case, so the same object
     * goes to the adapter.
     */
    public final ArrayList filteredCalls  = new ArrayList();
    public CallHistoryAdapter recentAdapter;
    /**
     * Thread of the current search; interrupted when the next non-empty query starts.
     */
    public Thread searchThread;
    public DatabaseHolder callLogRepo;



    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_recent_list);

        if (!new CallPermissions(this).checkPermissions(false)) {
            startActivity(new Intent(this, PermissionDefaultDialer.class));
            finishAffinity();
        }

        this.callLogRepo = DatabaseHolder.getDatabase(this);
        titleText = findViewById(R.id.txtTitle);
        closeButton = findViewById(R.id.ivClose);

        findViewById(R.id.ivBack).setOnClickListener(new RecentListClickListener(this, 0));
        addBlockButton = findViewById(R.id.ivAddBlock);
        addBlockButton.setOnClickListener(new RecentListClickListener(this, 1));
        searchEdit = findViewById(R.id.tvSearch);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this, 3));
        closeButton.setOnClickListener(new RecentListClickListener(this, 2));

        noFoundText = findViewById(R.id.tvNoFound);
        noPermissionText = findViewById(R.id.tv_no_permissiom);

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        recentRecycler = findViewById(R.id.rVContacts);
        recentRecycler.addOnScrollListener(new KeyboardHideScrollListener(this, inputMethodManager, 0));


        // The limit is 1000 unless the "isFirstLoad" preference (default true) is true and
        // debugMode is on, in which case it is 50; for example, a first load with debugMode off
        // still gets 1000.
        int callLogLimit = !BoloApplication.instance.prefs.getBoolean("isFirstLoad", true) || !BoloApplication.instance.debugMode ? 1000 : 50;

        // Latest call of each number, newest first, limited to callLogLimit rows
        CallLogDao callLogDao = callLogRepo.database.callLogDao();
        // Numbers longer than ten characters are split into a leading country_code and their last
        // ten characters, and the outer query groups on those last ten. So "+911234567890" and
        // "1234567890" both give phone_number 1234567890 and appear as one row, the one with
        // MAX(date). Numbers of ten characters or fewer are used whole.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select id,callid,callnumber,displayname,calltype,date,duration,simName, imguri, colorcode from (SELECT  CASE WHEN length(t1.callNumber) > 10 THEN substr(t1.callNumber, 1, length(t1.callNumber) - 10) ELSE NULL  END AS country_code, CASE WHEN length(t1.callNumber) > 10 THEN substr(t1.callNumber, length(t1.callNumber) - 9) ELSE t1.callNumber  END AS phone_number,* FROM CallLogDbModel t1 INNER JOIN (SELECT callNumber, MAX(date) AS max_date FROM CallLogDbModel GROUP BY callNumber ) t2 ON t1.callNumber = t2.callNumber AND t1.date = t2.max_date ORDER BY t2.max_date DESC) as tbl group by phone_number ORDER BY MAX(date) DESC LIMIT ?", 1);
        // Binds the single placeholder declared by acquire(..., 1) to the limit.
        statement.bindLong(1, callLogLimit);
        // Room's invalidation tracker reruns the query through CallLogQueryTask whenever
        // CallLogDbModel changes. Observing with this activity as lifecycle owner delivers results
        // only while it is active.
        callLogDao.database.getInvalidationTracker().createLiveData(new String[]{"CallLogDbModel"}, new CallLogQueryTask(callLogDao, statement, 0)).observe(this, new ResultObserver(this, 22));
    }



    /**
     * Lowercases the query. An empty query or empty list copies the list into filteredCalls and
     * shows it at once. Otherwise any earlier search thread is interrupted, and a
     * ContactFilterRunnable runs on a new thread with the list, the query and three fresh result
     * lists.
     */
    public void filterCalls(String str, List list) {
        String lowerCase = str.toLowerCase();
        ArrayList prefixMatches = new ArrayList();
        ArrayList containsMatches = new ArrayList();
        ArrayList filteredList = new ArrayList();
        if (lowerCase.isEmpty() || list.isEmpty()) {
            this.filteredCalls.clear();
            this.filteredCalls.addAll(list);
            updateRecentList(this.filteredCalls);
            return;
        }
        Thread thread = this.searchThread;
        if (thread != null) {
            thread.interrupt();
        }
        Thread newThread = new Thread(new ContactFilterRunnable(this,list,lowerCase,prefixMatches,containsMatches,filteredList, 1));
        this.searchThread = newThread;
        newThread.start();
    }
    
    @Override 
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any one of call-log read, call-log write or call permission hides the message. Otherwise
        // it is shown with a click listener only on API level P and later; earlier levels leave it
        // as it was.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALL_LOG) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            this.noPermissionText.setVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.noPermissionText.setVisibility(View.VISIBLE);
            this.noPermissionText.setOnClickListener(new RecentListClickListener(this, 3));
        }
    }

    /**
     * The first call creates a CallHistoryAdapter bound to the recycler. Later calls replace its
     * items, set ContactUtils.defaultSubId back to -1 and notify a full refresh. An empty list
     * shows the not-found text and hides the recycler; otherwise the reverse.
     */
    public void updateRecentList(List list) {
        CallHistoryAdapter recentItemsAdapter = this.recentAdapter;
        if (recentItemsAdapter == null) {
            this.recentAdapter = new CallHistoryAdapter(this, list, this.recentRecycler);
            this.recentRecycler.setAdapter(this.recentAdapter);
        } else {
            recentItemsAdapter.items = list;
            ContactUtils.defaultSubId = -1;
            recentItemsAdapter.notifyDataSetChanged();
        }
        if (list.size() > 0) {
            this.noFoundText.setVisibility(View.GONE);
            this.recentRecycler.setVisibility(View.VISIBLE);
            return;
        }
        this.noFoundText.setVisibility(View.VISIBLE);
        this.recentRecycler.setVisibility(View.GONE);
    }

}
