/*
 * Lists the call history for one contact, identified by the "phoneNumber" and "displayName"
 * extras. loadCallLogs empties callLogs and observes the DAO's history query through a
 * ResultObserver bound to this activity's lifecycle, so rows arrive asynchronously and again on
 * later changes. The back and delete buttons go to HistoryClearListener. While isSearching is set,
 * Back resets the filter, title and selection and reloads instead of finishing.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;

import app.contacts.data.DatabaseHolder;
import app.ui.listeners.HistoryClearListener;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

import callbacks.ResultObserver;

public class HistoryActivity extends BaseActivity {
   /**
    * Set outside this class; while true, Back leaves the search or selection state instead of
    * closing the screen.
    */
   public boolean isSearching = false;
   public AppCompatTextView titleText;
   public int filterMode = 0;
   public AppCompatImageView deleteButton;
   public DatabaseHolder viewModel;
   public String displayName;
   public String phoneNumber;
   public RecyclerView callLogRecycler;
   public LinearLayoutCompat emptyView;
   public ProgressBar progressBar;
   public List callLogs = new ArrayList();
   /**
    * Calls the user has selected; Back replaces this with a fresh empty list.
    */
   public ArrayList selectedCalls = new ArrayList();

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_history);
      this.phoneNumber = this.getIntent().getStringExtra("phoneNumber");
      this.displayName = this.getIntent().getStringExtra("displayName");
      this.viewModel = DatabaseHolder.getDatabase(this);
      this.findViewById(R.id.ivBack).setOnClickListener(new HistoryClearListener(this, 0));
      this.progressBar = (ProgressBar)this.findViewById(R.id.progrssBar);
      this.deleteButton = (AppCompatImageView)this.findViewById(R.id.ivDelete);
      this.deleteButton.setOnClickListener(new HistoryClearListener(this, 1));
      this.titleText = (AppCompatTextView)this.findViewById(R.id.tvTitle);
      this.emptyView = (LinearLayoutCompat)this.findViewById(R.id.tvNoFound);
      this.callLogRecycler = (RecyclerView)this.findViewById(R.id.rVCallLog);
      this.loadCallLogs();
   }

   @Override
   public final void onBackPressed() {
      if(this.isSearching) {
         this.filterMode = 0;
         this.titleText.setText(this.getString(R.string.title_history));
         this.isSearching = false;
         this.selectedCalls = new ArrayList();
         this.loadCallLogs();
      } else {
         this.finish();
      }

   }

   public final void loadCallLogs() {
      this.callLogs = new ArrayList();
      // Each call starts a new query and adds a new observer for it; code 26 selects how
      // ResultObserver handles the returned rows.
      this.viewModel.database.historyDao().getCallHistory(this.phoneNumber, this.displayName).observe(this, new ResultObserver(this, 26));
   }
}
