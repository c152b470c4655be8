/*
 * Runs one of many small jobs on a payload object, picking the job by an integer kind and casting
 * the payload to the type that job expects, so a mismatched pair fails with ClassCastException.
 * The jobs range from view and drawer animation steps and a table-invalidation refresh to
 * call-log, block-list and contact edits. Several jobs chain. Kind 21 starts a thread running kind
 * 20 with itself as payload, kind 25 queues kind 24 on the UI thread the same way, and kind 22
 * posts its result to the main looper. The invalidation refresh in kind 6 calls
 * collectInvalidatedIds inside a transaction it opens.
 */
package app.task;

import android.content.pm.PackageManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.ActivityBlockCallList;
import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.activity.ActivityRecentList;
import com.zentarel.phonecontacts.addressbook.activity.CallLogDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.HistoryActivity;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactLoaderBuilder;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactPresenter;
import com.zentarel.phonecontacts.addressbook.models.ContactModel_Favorites;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import androidx.core.content.ContextCompat;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.call.fragment.ContactListFragment;
import app.calllog.CallLogTask;
import app.calllog.ItemClickListener;
import app.contacts.ContactDeleteTask;
import app.contacts.data.CallLogDao;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import app.contacts.data.CallLogRecord;
import app.contacts.data.DatabaseHolder;
import app.contacts.photo.ContactImageUtils;
import app.contacts.search.ContactFilterRunnable;
import app.contacts.search.ContactSearchView;
import app.store.BlockManager;
import util.ViewUtils;
import app.common.AppUtils;
import app.ui.listeners.BlockDialogClickListener;
import app.ui.listeners.BottomSheetClickListener;
import app.ui.listeners.ConfirmDialogListener;
import app.ui.listeners.ContactDeleteClickListener;
import app.ui.listeners.DeleteDialogClickListener;
import app.ui.listeners.BlockDialogClickListener2;

import e4.d0_2;
import e4.s_2;

import app.common.l_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

import k2.j_2;

import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import l1.g_2;

import v0.d1_2;

import v1.b0_2;

/**
 * Runs one of several small tasks on {@code payload}, chosen by {@code kind}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run: values 0 to 28 have their own cases, and any other value falls to
     * the SearchActivity default.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch; for kinds 20 and 24 it is another TaskRunnable
     * whose own payload holds the listener.
     */
    public final Object payload;

    /**
     * Only stores both values; nothing runs until run is called, on whatever thread or handler
     * receives this object.
     */
    public TaskRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /** Reads the ids of the invalidated tables and resets their flags. */
    public final Set collectInvalidatedIds() {
        // Kind 6 calls this inside a non-exclusive transaction, so reading the flagged rows and
        // running the reset statement commit together.
        j_2 tracker = (j_2) this.payload;
        Set ids = SetsKt.createSetBuilder();
        // Column 0 of each row with invalidated = 1 is read as an int id; repeated ids collapse in
        // the set.
        Cursor cursor = tracker.a.query(new SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(cursor, throwable);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        SetsKt.build(ids);
        // The reset statement runs only when some id was found, so an idle log costs one query. A
        // null h throws IllegalStateException, which kind 6 catches and turns into an empty
        // result.
        if (!ids.isEmpty()) {
            if (((j_2) this.payload).h == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            SupportSQLiteStatement statement = ((j_2) this.payload).h;
            if (statement == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            statement.executeUpdateDelete();
        }
        return ids;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Shared loop counter for kinds 3 and 25; it starts at 0 because each run handles a single
        // kind.
        int index = 0;
        switch (this.kind) {
            // Animation is switched on before invalidating, so the redraw already sees the
            // animating state.
            case 0:
                AnimatingDrawable drawable = (AnimatingDrawable) this.payload;
                drawable.setAnimating(true);
                drawable.invalidateSelf();
                return;
            // Auto-scroll step that reposts itself on the animation timeline while v stays set;
            // when v is false, or the scroll is finished, nothing is reposted and the chain ends.
            case 1:
                b1.i_2 scrollHelper = (b1.i_2) this.payload;
                if (scrollHelper.v) {
                    // On the first step after t was set, the scroller timing restarts at the
                    // current animation time, with g = -1 meaning no end time yet.
                    if (scrollHelper.t) {
                        scrollHelper.t = false;
                        b1.a_2 scroller = scrollHelper.c;
                        scroller.getClass();
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.e = startTime;
                        scroller.g = -1L;
                        scroller.f = startTime;
                        scroller.h = 0.5f;
                    }
                    b1.a_2 scroller2 = scrollHelper.c;
                    // Finished only once an end time g exists and more than i ms have passed since
                    // it; while g is -1 this is false.
                    boolean finished = scroller2.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller2.g + scroller2.i;
                    if (!finished && scrollHelper.f()) {
                        // A one-off ACTION_CANCEL (action 3) goes to the target view so it drops
                        // any touch in progress before scrolling begins.
                        if (scrollHelper.u) {
                            scrollHelper.u = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            scrollHelper.f.onTouchEvent(event);
                            event.recycle();
                        }
                        if (scroller2.f != 0) {
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            // Delta is elapsed * (4v - 4v^2) * d, truncated to int, with v from
                            // a(now). Example: v = 0.5, elapsed 16 ms and d = 10 give 16 * (2 - 1)
                            // * 10 = 160 pixels; v = 0 or v = 1 gives 0.
                            float value = scroller2.a(currentAnimationTimeMillis);
                            long elapsed = currentAnimationTimeMillis - scroller2.f;
                            // f moves to now, so the next step measures only the time since this
                            // one.
                            scroller2.f = currentAnimationTimeMillis;
                            scrollHelper.x.scrollListBy((int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller2.d));
                            View targetView = scrollHelper.f;
                            WeakHashMap animatorMap = d1_2.a;
                            // Reposting this same runnable schedules the next step for the next
                            // animation frame.
                            targetView.postOnAnimation(this);
                            return;
                        }
                        // Reached only when f is 0, meaning no start time was recorded for the
                        // scroller.
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    // Clearing v here means no further step is posted.
                    scrollHelper.v = false;
                    return;
                }
                return;
            case 2:
                ((e1.h_2) this.payload).p(0);
                return;
            case 3:
                // Drawer peek step: kind a == 3 takes the leftEdge branch, any other value the
                // right. peekLeft is the x that leaves edgeSize pixels of the drawer on screen.
                // Example: a 300 px left drawer with edge 20 gives -300 + 20 = -280; a 1080 px
                // wide layout gives a right drawer 1080 - 20 = 1060.
                g_2 peekCallback = (g_2) this.payload;
                int edgeSize = peekCallback.b.getEdgeSize();
                boolean leftEdge = peekCallback.a == 3;
                l1.h_2 drawerLayout = peekCallback.d;
                View drawerView;
                int peekLeft;
                if (leftEdge) {
                    drawerView = drawerLayout.d(3);
                    // A missing left drawer yields peekLeft = edgeSize, but the null check below
                    // then skips the move.
                    peekLeft = (drawerView != null ? -drawerView.getWidth() : 0) + edgeSize;
                } else {
                    drawerView = drawerLayout.d(5);
                    peekLeft = drawerLayout.getWidth() - edgeSize;
                }
                // The drawer is moved only if it is hidden further than the peek position and
                // getDrawerLockMode reports 0 for it.
                if (drawerView != null && ((leftEdge && drawerView.getLeft() < peekLeft) || (!leftEdge && drawerView.getLeft() > peekLeft))
                        && drawerLayout.getDrawerLockMode(drawerView) == 0) {
                    l1.d_2 layoutParams = (l1.d_2) drawerView.getLayoutParams();
                    peekCallback.b.smoothSlideViewTo(drawerView, peekLeft, drawerView.getTop());
                    layoutParams.c = true;
                    drawerLayout.invalidate();
                    // The opposite drawer is closed with animation, so only the peeking drawer
                    // stays out.
                    int otherGravity = peekCallback.a == 3 ? 5 : 3;
                    l1.h_2 drawerLayout2 = peekCallback.d;
                    View otherDrawer = drawerLayout2.d(otherGravity);
                    if (otherDrawer != null) {
                        drawerLayout2.closeDrawer(otherDrawer, true);
                    }
                    // y guards the cancel, so the children get one ACTION_CANCEL and then not
                    // again while y stays true.
                    if (!drawerLayout.y) {
                        long uptimeMillis2 = SystemClock.uptimeMillis();
                        MotionEvent event2 = MotionEvent.obtain(uptimeMillis2, uptimeMillis2, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        while (index < childCount) {
                            drawerLayout.getChildAt(index).dispatchTouchEvent(event2);
                            index++;
                        }
                        event2.recycle();
                        drawerLayout.y = true;
                    }
                }
                return;
            case 4:
                a7.b_2.u(this.payload);
                SystemClock.uptimeMillis();
                throw null;
            case 5:
                b0_2 liveData = (b0_2) this.payload;
                Object pendingValue;
                // The pending value is swapped for the sentinel k under lock a, so the swap is
                // atomic with any code that also locks a; h runs only after the lock is released.
                synchronized (liveData.a) {
                    pendingValue = liveData.f;
                    liveData.f = b0_2.k;
                }
                liveData.h(pendingValue);
                return;
            case 6:
                // Refresh runs only when c() is true, flag f flips from true to false (so each
                // raised flag is consumed by at most one refresh), and no transaction is already
                // open on the writable database.
                j_2 tracker = (j_2) this.payload;
                // The read lock covers the whole check and query; the early return below still
                // releases it through the finally block.
                Lock lock = tracker.a.i.readLock();
                Intrinsics.checkNotNullExpressionValue(lock, "readWriteLock.readLock()");
                lock.lock();
                Set set;
                try {
                    if (tracker.c() && tracker.f.compareAndSet(true, false) && !((j_2) this.payload).a.getOpenHelper().getWritableDatabase().inTransaction()) {
                        SupportSQLiteDatabase database = ((j_2) this.payload).a.getOpenHelper().getWritableDatabase();
                        database.beginTransactionNonExclusive();
                        try {
                            set = collectInvalidatedIds();
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    } else {
                        return;
                    }
                } catch (IllegalStateException | SQLiteException e) {
                    // A missing reset statement and SQLite errors both yield an empty set, so no
                    // observer is notified.
                    set = SetsKt.emptySet();
                } finally {
                    lock.unlock();
                    ((j_2) this.payload).getClass();
                }
                if (!set.isEmpty()) {
                    j_2 tracker2 = (j_2) this.payload;
                    // Entries of k are walked under k's own lock, and each value receives the same
                    // id set.
                    synchronized (tracker2.k) {
                        Iterator iterator = tracker2.k.iterator();
                        while (true) {
                            Iterator entries = iterator;
                            if (!entries.hasNext()) {
                                break;
                            }
                            ((k2.h_2) ((Map.Entry) entries.next()).getValue()).a(set);
                        }
                    }
                }
                return;
            case 7:
                ((w2.i_2) this.payload).setScrollState(0);
                return;
            case 8:
                // g is cleared before d runs, so d sees the flag already reset.
                y2.e_2 delayedTask = (y2.e_2) this.payload;
                delayedTask.g = false;
                delayedTask.d();
                return;
            case 9:
                // Resets c to state 0 with no g, records an event built from result j, then
                // reports j to the registered listener if there is one.
                s_2 connection = (s_2) this.payload;
                connection.c.a = 0;
                connection.c.g = null;
                BillingResult result = d0_2.j;
                connection.c.h(e4.b0_2.a(24, 6, result));
                // The listener is read and called under lock a, so code that also locks a cannot
                // swap it between the null check and the call.
                synchronized (connection.a) {
                    BillingClientStateListener stateListener = connection.b;
                    if (stateListener != null) {
                        stateListener.onBillingSetupFinished(result);
                    }
                }
                return;
            case 10:
                l_2 manager = (l_2) this.payload;
                // The manager registers itself as a listener on f.
                manager.f.addListener(manager);
                return;
            case 11:
                // Never returns: each item removed from d goes to b, and an InterruptedException
                // re-sets the thread's interrupt flag before the loop continues.
                n4.c_2 referenceCleaner = (n4.c_2) this.payload;
                referenceCleaner.getClass();
                while (true) {
                    try {
                        referenceCleaner.b((n4.b_2) referenceCleaner.d.remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            case 12:
                // Delivers a finished contact search: searchThread is nulled to mark the search
                // done before results are shown.
                ContactFilterRunnable contactFilter = (ContactFilterRunnable) this.payload;
                ((ContactSearchView) contactFilter.activity).searchThread = null;
                // An empty query with no matches shows the full list instead of nothing; a
                // non-empty query with no matches stays empty.
                if (contactFilter.results.isEmpty() && contactFilter.query.isEmpty()) {
                    contactFilter.results.addAll(contactFilter.list);
                }
                ContactSearchView searchView = (ContactSearchView) contactFilter.activity;
                ArrayList filtered = contactFilter.results;
                ArrayList displayed = searchView.displayed;
                // displayed is the view's own list, refilled in place rather than replaced, so
                // other holders of that list see the new contents.
                displayed.clear();
                displayed.addAll(filtered);
                searchView.showContacts(displayed);
                return;
            case 13:
                // Clears the call log in two stores: each system call-log row is deleted one at a
                // time by its _id, then the local Room table is emptied with its delete-all
                // statement. A null cursor skips both.
                CallLogTask clearTask = (CallLogTask) this.payload;
                Cursor cursor = ((Context) clearTask.context).getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex("_id");
                    while (cursor.moveToNext()) {
                        String rowId = cursor.getString(columnIndex);
                        ((Context) clearTask.context).getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id = ? ", new String[]{rowId});
                    }
                    // assertNotSuspendingTransaction makes Room throw if this runs inside a
                    // suspending transaction.
                    CallLogDao callLogDao = DatabaseHolder.getDatabase((Context) clearTask.context).database.callLogDao();
                    RoomDatabase roomDatabase = callLogDao.database;
                    roomDatabase.assertNotSuspendingTransaction();
                    SharedSQLiteStatement deleteAll = callLogDao.deleteAllStatement;
                    SupportSQLiteStatement clearStatement = deleteAll.acquire();
                    // The delete-all statement runs inside a transaction, which is marked successful
                    // only if it did not throw. The statement is released in every case.
                    try {
                        roomDatabase.beginTransaction();
                        try {
                            clearStatement.executeUpdateDelete();
                            roomDatabase.setTransactionSuccessful();
                        } finally {
                            roomDatabase.endTransaction();
                        }
                    } finally {
                        deleteAll.release(clearStatement);
                    }
                    cursor.close();
                }
                return;
            case 14:
                // Handles one selected entry of the block list, with owner as the activity and
                // extra as the bottom sheet.
                app.util3.TaskRunnable clickTask = (app.util3.TaskRunnable) this.payload;
                String number = ((ContactModel_Favorites) clickTask.second).getNumber();
                Context context = (ActivityBlockCallList) ((ItemClickListener) clickTask.first).owner;
                // Editing the blocked-number provider needs default-dialer status and both
                // contacts permissions; otherwise the dialer request is made, but the entry is
                // still removed from the selection below.
                if (AppUtils.isDefaultDialer(context) && ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("original_number", number);
                    // The number is inserted, and the row at the returned URI is then deleted.
                    Uri insert = context.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, contentValues);
                    context.getContentResolver().delete(insert, null, null);
                } else {
                    AppUtils.requestDefaultDialer(context);
                }
                ((ActivityBlockCallList) ((ItemClickListener) clickTask.first).owner).selectedNumbers.remove((ContactModel_Favorites) clickTask.second);
                // Once the last selected entry is handled, the selection is cleared, the list
                // reloaded and the dialog dismissed.
                if (((ActivityBlockCallList) ((ItemClickListener) clickTask.first).owner).selectedNumbers.size() == 0) {
                    ActivityBlockCallList blockList = (ActivityBlockCallList) ((ItemClickListener) clickTask.first).owner;
                    blockList.getClass();
                    // A new empty list replaces the selection, and updateSelection receives that
                    // new list.
                    blockList.selectedNumbers = new ArrayList<>();
                    blockList.updateSelection(blockList.selectedNumbers);
                    blockList.loadBlockedNumbers();
                    ((BottomSheetDialog) ((ItemClickListener) clickTask.first).extra).dismiss();
                }
                return;
            case 15:
                // Blocks every number of the contact, or its display number when it has none, then
                // drops the contact from the selection.
                app.util3.TaskRunnable contactTask = (app.util3.TaskRunnable) this.payload;
                ActivityContactList contactList = ((BlockDialogClickListener) contactTask.first).parentListener.activity;
                ContactModel contact = (ContactModel) contactTask.second;
                boolean selectMode = contactList.selectionMode;
                contactList.getClass();
                if (contact.getNumbers().size() > 0) {
                    for (PhoneModel phoneModel : contact.getNumbers()) {
                        BlockManager.blockNumber(contactList, phoneModel.getCallNumber());
                    }
                } else {
                    BlockManager.blockNumber(contactList, contact.getDisplayNumber());
                }
                ((BlockDialogClickListener) contactTask.first).parentListener.activity.selectedContacts.remove((ContactModel) contactTask.second);
                // When the selection runs out, selection mode ends, cached contacts and
                // matchedList are cleared, all contacts reload, the dialog closes and the activity
                // finishes.
                if (((BlockDialogClickListener) contactTask.first).parentListener.activity.selectedContacts.size() == 0) {
                    ActivityContactList contactList2 = ((BlockDialogClickListener) contactTask.first).parentListener.activity;
                    contactList2.selectionMode = false;
                    contactList2.updateSelectionTitle(contactList2.selectedContacts = new ArrayList<>());
                    ContactLoaderBuilder.getInstance(contactList2, null).clearContacts();
                    contactList2.matchedList = null;
                    ContactPresenter instance = ContactLoaderBuilder.getInstance(contactList2, contactList2);
                    contactList2.getClass();
                    instance.loadContacts(true, "all");
                    ((BlockDialogClickListener) contactTask.first).dialog.dismiss();
                    ((BlockDialogClickListener) contactTask.first).parentListener.activity.finish();
                }
                return;
            case 16:
                // Same delivery as kind 12 for the contact list: loadThread is cleared, an empty
                // query with no matches falls back to the holder list, and extra is passed on.
                app.task2.TaskRunnable filterThread = (app.task2.TaskRunnable) this.payload;
                ((ActivityContactList) filterThread.target).loadThread = null;
                if (((ArrayList) filterThread.extra).isEmpty() && ((String) filterThread.payload).isEmpty()) {
                    ((ArrayList) filterThread.extra).addAll((ArrayList) filterThread.holder);
                }
                ((ActivityContactList) filterThread.target).updateContactList((ArrayList) filterThread.extra);
                return;
            case 17:
                // Hides the index scroll view.
                ViewUtils.setVisible(((ActivityContactList) this.payload).indexScrollView, false);
                return;
            case 18:
                // Blocks the record's number and removes the record from matchedCalls; once none
                // are left, the dialog closes and the list screen finishes.
                app.util3.TaskRunnable recentTask = (app.util3.TaskRunnable) this.payload;
                String blockedNumber = ((CallLogRecord) recentTask.second).callNumber;
                BlockManager.blockNumber(((BlockDialogClickListener2) recentTask.first).parent.list, blockedNumber);
                ((BlockDialogClickListener2) recentTask.first).parent.list.matchedCalls.remove((CallLogRecord) recentTask.second);
                if (((BlockDialogClickListener2) recentTask.first).parent.list.matchedCalls.size() == 0) {
                    ((BlockDialogClickListener2) recentTask.first).dialog.dismiss();
                    ((BlockDialogClickListener2) recentTask.first).parent.list.finish();
                }
                return;
            case 19:
                // Same delivery as kind 12 for the recent list, refilling filteredCalls in place.
                ContactFilterRunnable recentFilter = (ContactFilterRunnable) this.payload;
                ((ActivityRecentList) recentFilter.activity).searchThread = null;
                if (recentFilter.results.isEmpty() && recentFilter.query.isEmpty()) {
                    recentFilter.results.addAll(recentFilter.list);
                }
                ActivityRecentList recentList = (ActivityRecentList) recentFilter.activity;
                ArrayList matches = recentFilter.results;
                ArrayList recentCalls = recentList.filteredCalls;
                recentCalls.clear();
                recentCalls.addAll(matches);
                recentList.updateRecentList(recentCalls);
                return;
            case 20:
                // Background half of kind 21: payload is that kind-21 task, whose payload is the
                // listener. Rows for the number go from the system call log first, then from the
                // Room table.
                TaskRunnable outerTask = (TaskRunnable) this.payload;
                BottomSheetClickListener sheetListener = (BottomSheetClickListener) outerTask.payload;
                sheetListener.owner.activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number = ? ",
                        new String[]{String.valueOf(sheetListener.owner.activity.phoneNumber)});
                CallLogDao numberDao = sheetListener.owner.activity.databaseHolder.database.callLogDao();
                String phoneNumber = sheetListener.owner.activity.phoneNumber;
                RoomDatabase numberDatabase = numberDao.database;
                numberDatabase.assertNotSuspendingTransaction();
                SharedSQLiteStatement deleteByNumber = numberDao.deleteByNumberStatement;
                SupportSQLiteStatement numberStatement = deleteByNumber.acquire();
                // String.valueOf turned a null number into the text "null" for the system query,
                // while the Room statement binds SQL NULL.
                if (phoneNumber == null) {
                    numberStatement.bindNull(1);
                } else {
                    numberStatement.bindString(1, phoneNumber);
                }
                try {
                    numberDatabase.beginTransaction();
                    try {
                        numberStatement.executeUpdateDelete();
                        numberDatabase.setTransactionSuccessful();
                    } finally {
                        numberDatabase.endTransaction();
                    }
                } finally {
                    // Released in every case, as in kind 13.
                    deleteByNumber.release(numberStatement);
                }
                sheetListener.owner.activity.finish();
                return;
            case 21:
                // Without default-dialer status and both contacts permissions only the dialer
                // request is made; otherwise the deletion runs as kind 20 on a new thread, with
                // this task as its payload.
                BottomSheetClickListener deleteListener = (BottomSheetClickListener) this.payload;
                if (!AppUtils.isDefaultDialer(deleteListener.owner.activity)
                        || ContextCompat.checkSelfPermission(deleteListener.owner.activity, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(deleteListener.owner.activity, "android.permission.WRITE_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                    AppUtils.requestDefaultDialer(deleteListener.owner.activity);
                } else {
                    new Thread(new TaskRunnable(this, 20)).start();
                }
                return;
            case 22:
                // Loads the contact photo for the call's number on the current thread, then posts
                // an app.util3 task of kind 23 carrying this task and the bitmap to the main
                // looper.
                String photoNumber = ((CallLogDetailActivity) this.payload).callLog.callNumber;
                BoloApplication application = BoloApplication.instance;
                Bitmap bitmap = ContactImageUtils.getContactPhoto(photoNumber);
                new Handler(Looper.getMainLooper()).post(new app.util3.TaskRunnable(23, this, bitmap));
                return;
            case 23:
                ContactDeleteClickListener confirmListener = (ContactDeleteClickListener) this.payload;
                // Calls updateByNumber for the activity's number with null for both remaining
                // arguments.
                DatabaseHolder.getDatabase(confirmListener.activity).database.callLogDao().updateByNumber(confirmListener.activity.phoneNumber, null, null);
                return;
            case 24:
                // UI half of kind 25: payload is that task, whose payload is the listener. Filter
                // mode, title, search flag and selection are reset.
                HistoryActivity historyActivity = ((ConfirmDialogListener) ((TaskRunnable) this.payload).payload).activity;
                historyActivity.filterMode = 0;
                historyActivity.titleText.setText(historyActivity.getString(R.string.title_history));
                historyActivity.isSearching = false;
                historyActivity.selectedCalls = new ArrayList<>();
                return;
            case 25:
                ConfirmDialogListener deleteDialogListener = (ConfirmDialogListener) this.payload;
                // Each selected call is deleted from the system call log by _id and from the Room
                // table by id, with one transaction per record; a null id is bound as SQL NULL.
                while (index < deleteDialogListener.activity.selectedCalls.size()) {
                    deleteDialogListener.activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id = ? ",
                            new String[]{String.valueOf(((CallLogRecord) deleteDialogListener.activity.selectedCalls.get(index)).callId)});
                    CallLogDao idDao = deleteDialogListener.activity.viewModel.database.callLogDao();
                    String recordId = ((CallLogRecord) deleteDialogListener.activity.selectedCalls.get(index)).callId;
                    RoomDatabase idDatabase = idDao.database;
                    idDatabase.assertNotSuspendingTransaction();
                    SharedSQLiteStatement deleteById = idDao.deleteByIdStatement;
                    SupportSQLiteStatement idStatement = deleteById.acquire();
                    if (recordId == null) {
                        idStatement.bindNull(1);
                    } else {
                        idStatement.bindString(1, recordId);
                    }
                    try {
                        idDatabase.beginTransaction();
                        try {
                            idStatement.executeUpdateDelete();
                            idDatabase.setTransactionSuccessful();
                        } finally {
                            idDatabase.endTransaction();
                        }
                    } finally {
                        deleteById.release(idStatement);
                    }
                    index++;
                }
                // Queued only after every record is deleted, with this task as payload so kind 24
                // can reach the listener.
                deleteDialogListener.activity.runOnUiThread(new TaskRunnable(this, 24));
                return;
            case 26:
                // Leaves contact selection mode: count 0, label "0 selected", unchecked icon,
                // empty selection. If the contacts fragment exists, its loading view is hidden,
                // cached contacts are cleared and contacts reload for the application's account
                // type.
                MainActivity mainActivity = (MainActivity) this.payload;
                mainActivity.selectedContactCount = 0;
                mainActivity.selectCountText.setText(mainActivity.selectedContactCount + " selected");
                mainActivity.selectImage.setImageResource(R.drawable.ic_uncheck);
                mainActivity.isContactSelecting = false;
                mainActivity.updateContactActions(mainActivity.contactSelectedItems = new ArrayList<>());
                mainActivity.contactSelectedItems.size();
                ContactListFragment fragment = MainActivity.contactsFragment;
                if (fragment != null) {
                    View loadingView = fragment.loadingView;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    ContactLoaderBuilder.getInstance(mainActivity, null).clearContacts();
                    MainActivity.contactsFragment.loadContacts2(BoloApplication.instance.getAccountType());
                }
                return;
            case 27:
                // Deletes, by display number, the contact at position in the selection.
                ContactDeleteTask deleteTask = (ContactDeleteTask) this.payload;
                ContactLoaderBuilder.getInstance(((DeleteDialogClickListener) deleteTask.listener).parentListener.activity, null)
                        .deleteContact(((DeleteDialogClickListener) deleteTask.listener).parentListener.activity.getContentResolver(),
                                ((ContactModel) ((DeleteDialogClickListener) deleteTask.listener).parentListener.activity.contactSelectedItems.get(deleteTask.position)).getDisplayNumber());
                // Only the task at the last index resets the selection UI; tasks at earlier
                // positions only delete.
                if (deleteTask.position == ((DeleteDialogClickListener) deleteTask.listener).parentListener.activity.contactSelectedItems.size() - 1) {
                    ((DeleteDialogClickListener) deleteTask.listener).parentListener.activity.exitSelectionMode();
                    MainActivity mainActivity2 = ((DeleteDialogClickListener) deleteTask.listener).parentListener.activity;
                    mainActivity2.selectedContactCount = 0;
                    mainActivity2.mainToolLayout.setVisibility(View.VISIBLE);
                    ((DeleteDialogClickListener) deleteTask.listener).parentListener.activity.selectToolLayout.setVisibility(View.GONE);
                    ((DeleteDialogClickListener) deleteTask.listener).parentListener.activity.bottomSheetLayout.setVisibility(View.VISIBLE);
                    ((DeleteDialogClickListener) deleteTask.listener).parentListener.activity.bottomSelectLayout.setVisibility(View.GONE);
                    // A local broadcast with action isDeleted is sent only after the last
                    // position.
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(BoloApplication.instance).sendBroadcast(new android.content.Intent("isDeleted"));
                }
                return;
            case 28:
                // Sets isloadData to true, leaves history selection mode, resets the keypad count,
                // shows the main toolbar and bottom sheet and hides the selection bars.
                BoloApplication.instance.putBooleanPref("isloadData", true);
                MainActivity mainActivity3 = ((DeleteDialogClickListener) this.payload).parentListener.activity;
                mainActivity3.selectedHistoryCount = 0;
                mainActivity3.selectCountText.setText(mainActivity3.selectedHistoryCount + " selected");
                mainActivity3.selectImage.setImageResource(R.drawable.ic_uncheck);
                mainActivity3.isHistorySelecting = false;
                mainActivity3.historySelectedItems = new ArrayList<>();
                mainActivity3.selectedKeypadCount = 0;
                mainActivity3.mainToolLayout.setVisibility(View.VISIBLE);
                mainActivity3.selectToolLayout.setVisibility(View.GONE);
                mainActivity3.bottomSheetLayout.setVisibility(View.VISIBLE);
                mainActivity3.bottomSelectLayout.setVisibility(View.GONE);
                return;
            default:
                // SearchActivity delivery: unlike kinds 12 and 19, list holds the matches here,
                // the empty-query fallback is prefixMatches, and the query is passed along with
                // the list.
                ContactFilterRunnable searchFilter = (ContactFilterRunnable) this.payload;
                ((SearchActivity) searchFilter.activity).searchThread = null;
                if (((ArrayList) searchFilter.list).isEmpty() && searchFilter.query.isEmpty()) {
                    ((ArrayList) searchFilter.list).addAll(searchFilter.prefixMatches);
                }
                ((SearchActivity) searchFilter.activity).showResults(searchFilter.query, (ArrayList) searchFilter.list);
                return;
        }
    }
}
