/*
 * Shows the call history tab from the fragment_history layout, backed by a Room table of call log
 * rows. In onCreateView it checks READ_CALL_LOG: if the permission is missing it requests it
 * together with CALL_PHONE, and if it is granted it registers a CallLogObserver on the system call
 * log. loadCallLogs turns a query on CallLogDbModel, filtered by the callToShow preference, into
 * LiveData. Its LoadCallback passes non-empty results to showList, which posts them to the UI
 * thread. A ChangeReceiver listens for the local broadcasts "callLogUpdate" and "isGroupRecent"
 * between onCreateView and onDestroyView, and the content observer is dropped in onDestroy.
 */
package app.calllog;

import android.content.pm.PackageManager;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.RoomSQLiteQuery;

import l0.ColorCompat;
import app.contacts.data.CallLogDao;
import app.contacts.data.CallLogQueryTask;
import app.contacts.data.DatabaseHolder;
import app.contacts.search.ContactSearchView;
import app.observer.CallLogObserver;
import receivers.ChangeReceiver;
import app.tabs.TabPage;
import app.util3.TaskRunnable;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryFragment extends Fragment implements TabPage {
    
    /**
     * Static, and replaced on every onCreateView, so it holds the most recently inflated view
     * until that view is destroyed.
     */
    public static View rootView;
    /**
     * LoadCallback replaces this with a new empty list on every query result.
     */
    public ArrayList logs;
    
    public Activity activity;
    

    public static boolean initialLoad;
    /**
     * LoadCallback and showList replace this list with a fresh one before each display.
     */
    public ArrayList pendingItems = new ArrayList();

    /**
     * Registered on the call log only while READ_CALL_LOG is granted. It is replaced on each
     * onCreateView, and the old observer is unregistered first.
     */
    public CallLogObserver callLogObserver;
    
    public ContactSearchView viewHelper;
    
    /**
     * Created once per fragment instance, then reused for every view that is inflated afterwards.
     */
    public ChangeReceiver receiver;

    
    /**
     * Does nothing unless the isloadData preference is true, which is the default. It clears
     * pendingItems and posts TaskRunnable 18 with the fragment and the list to the UI thread. If
     * activity is still null, because onCreateView has not set it yet, the list is dropped
     * silently, and any exception from posting is swallowed.
     */
    public static void showList(CallHistoryFragment frag, List list) {
        if(BoloApplication.instance.prefs.getBoolean("isloadData", true)) {
            frag.pendingItems = new ArrayList();
            
            try {
                Activity activity = frag.activity;
                if(activity != null) {
                    activity.runOnUiThread(new TaskRunnable(18, frag, list));
                }
            } catch (Exception e) {
            }
            
        }
    }
    
    /**
     * A callToShow value of 0 selects all rows, and any other value is bound as the callType
     * filter. The row limit is 100 only when isFirstLoad is true (its default) and debugMode is
     * on; otherwise it is 1000. For example, with callToShow 0 and the limit at 1000, the query
     * returns the 1000 newest rows by date. The invalidation tracker reruns the query whenever
     * CallLogDbModel changes, and the activity is the lifecycle owner, not the fragment's view.
     */
    public final void loadCallLogs() {
        try {
            int callToShow = BoloApplication.instance.getIntPref("callToShow");
            int initialLimit;
            if (BoloApplication.instance.prefs.getBoolean("isFirstLoad", true) && BoloApplication.instance.debugMode) {
                initialLimit = 100;
            } else {
                initialLimit = 1000;
            }
            LiveData callLiveData;
            FragmentActivity lifecycleOwner;
            LoadCallback observer;
            if(callToShow == 0) {
                CallLogDao dao = DatabaseHolder.getDatabase(activity).database.callLogDao();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from CallLogDbModel ORDER BY date desc LIMIT ?", 1);
                query.bindLong(1, initialLimit);
                callLiveData = dao.database.getInvalidationTracker().createLiveData(new String[]{"CallLogDbModel"}, new CallLogQueryTask(dao, query, 1));
                lifecycleOwner = this.requireActivity();
                observer = new LoadCallback(this, 0);
            } else {
                CallLogDao dao = DatabaseHolder.getDatabase(activity).database.callLogDao();
                // Reads the same preference as callToShow again, so the bound value equals the one
                // that chose this branch.
                int callType = BoloApplication.instance.getIntPref("callToShow");
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from CallLogDbModel WHERE callType=? ORDER BY date desc LIMIT ?", 2);
                query.bindLong(1, callType);
                query.bindLong(2, initialLimit);
                callLiveData = dao.database.getInvalidationTracker().createLiveData(new String[]{"CallLogDbModel"}, new CallLogQueryTask(dao, query, 2));
                lifecycleOwner = this.requireActivity();
                observer = new LoadCallback(this, 1);
            }
            callLiveData.observe(lifecycleOwner, observer);
        } catch (Exception e) {}
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        // Without this, creating the view again would leave a second observer registered on the
        // call log.
        if (this.callLogObserver != null) {
            this.requireActivity().getContentResolver().unregisterContentObserver(this.callLogObserver);
        }
        this.callLogObserver = new CallLogObserver(this);
        activity = this.requireActivity();
        // When the permission is missing, request code 102 is used and no observer is registered
        // in this pass. loadCallLogs still runs against the local database.
        if ( ColorCompat.checkSelfPermission(activity, "android.permission.READ_CALL_LOG") != PackageManager.PERMISSION_GRANTED ) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_CALL_LOG", "android.permission.CALL_PHONE"}, 102);
        } else {
            activity.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, this.callLogObserver);
            // The mirror is brought up to date once now; later changes arrive through the observer.
            this.callLogObserver.onChange(false);
        }

        // Must be built before loadCallLogs, because LoadCallback's empty-result path calls
        // viewHelper.showData.
        viewHelper = new ContactSearchView(activity,rootView);
        loadCallLogs();
        
        ContactSearchView vh = this.viewHelper;
        vh.recentLayout.setVisibility(View.VISIBLE);
        vh.recentLayout.bringToFront();
        
        if (this.receiver == null) {
            this.receiver = new ChangeReceiver(this, 3);
        }

        // The same receiver is registered for both actions, so the single unregisterReceiver call
        // in onDestroyView removes it for both.
        LocalBroadcastManager.getInstance(BoloApplication.instance).registerReceiver(this.receiver, new IntentFilter("callLogUpdate"));
        LocalBroadcastManager.getInstance(BoloApplication.instance).registerReceiver(this.receiver, new IntentFilter("isGroupRecent"));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(BoloApplication.instance).unregisterReceiver(this.receiver);
        // The static view is cleared only while it is still this fragment's own view, so a view
        // that another instance inflated later is left in place.
        if (rootView == getView()) {
            rootView = null;
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        
        // Unregisters through the activity saved in onCreateView, which also covers an observer
        // that was created but never registered because the permission was missing.
        if (this.callLogObserver != null) {
            this.activity.getContentResolver().unregisterContentObserver(this.callLogObserver);
        }

    }
}
