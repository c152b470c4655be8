/*
 * A Runnable that carries many small deferred tasks. id picks the branch in run, target is the
 * object acted on, and argument is its input; both are cast to the types that branch expects.
 * Several branches form background-then-UI pairs: a branch reads or writes the Room database and
 * then posts a follow-up runnable to a Handler, so the next step runs on that handler's thread.
 * Case 15, for example, posts case 16 with the loaded search history. Other branches relay a
 * single call to a library listener, future, tracker or job service. Any id without its own case
 * falls to the RemovalListener branch.
 */
package app.util;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;

import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;
import com.zentarel.phonecontacts.addressbook.activity.StorageLocationActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;

import actions.ActionRunnable;
import contacts.list.MultiListAdapter;
import contacts.list.SpeedDialAdapter;
import base.BaseComponent;
import androidx.core.content.res.ResourcesCompat.FontCallback;
import app.task.ResultTask;
import kotlin.jvm.internal.Intrinsics;
import checks.TokenOwner;
import androidx.room.util.DBUtil;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncher;
import app.worker.WorkerWrapper;
import androidx.room.util.CursorUtil;
import app.contacts.data.DatabaseHolder;
import app.contacts.data.WorkTagDaoImpl;
import app.contacts.data.SpeedDialDao;
import app.contacts.data.SpeedDialModel;
import app.contacts.data.StatRecord;
import androidx.room.RoomDatabase;
import app.store.b_2;
import androidx.room.RoomSQLiteQuery;
import app.device.CallUtils;
import app.call.fragment.DialerFragment;
import errors.StopError;
import app.util2.WorkForegroundRunner;
import androidx.work.impl.utils.futures.SettableFuture;
import helpers.SerialExecutor;
import app.ui.listeners.DeleteDialogClickListener;
import app.ui.listeners.SpeedDialHolder;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.core.os.HandlerCompat;
import profile.ProfileInstallRunnable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.TransactionExecutor;
import app.store.DependencyHelper;
import tracking.TrackerState;
import viewtags.ViewTagHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Future;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run. Ids outside 0 to 22 reach the same branch as 4.
     */
    public final int id;
    /**
     * The receiver of the work. Its required type depends on id, and a mismatch throws
     * ClassCastException when run executes.
     */
    public final Object target;
    /**
     * The input for the work, also cast per id. Cases 14, 15 and 17 expect a Handler here so they
     * can post their follow-up step.
     */
    public final Object argument;

    public TaskRunnable(int id, Object target, Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Handler mainHandler;
        // Serves as the loop counter in case 2 and as the 0 passed to DispatchRunnable in case 0.
        int index = 0;
        switch (this.id) {
            case 0:
                BaseComponent backDispatcher = (BackDispatcher) this.target;
                OnBackPressedDispatcher backPressedDispatcher = (OnBackPressedDispatcher) this.argument;
                // The strings given to checkNotNullParameter only label the exception thrown when
                // that argument is null.
                Intrinsics.checkNotNullParameter(backDispatcher, "this$0");
                Intrinsics.checkNotNullParameter(backPressedDispatcher, "$dispatcher");
                // The dispatch is not performed here. A DispatchRunnable is registered on the
                // component's registry, which decides when it runs.
                DispatchRunnable dispatchRunnable = new DispatchRunnable(index, backPressedDispatcher, backDispatcher);
                backDispatcher.registry.register(dispatchRunnable);
                return;
            case 1:
                SerialExecutor viewHelper = (SerialExecutor) this.target;
                Runnable runnable = (Runnable) this.argument;
                // getClass() acts only as a null check on target, throwing NullPointerException
                // before the task runs.
                viewHelper.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    // The finally block calls release whether the task returns normally or throws.
                    viewHelper.release();
                }
            case 2:
                ViewTagHolder viewTagHolder = (ViewTagHolder) this.target;
                View[] views = (View[]) this.argument;
                // A key of -1 skips that step. Each view is tagged under the same key with its own
                // System.nanoTime() reading, taken as the loop reaches it.
                if (viewTagHolder.timestampKey != -1) {
                    for (View view : views) {
                        view.setTag(viewTagHolder.timestampKey, Long.valueOf(System.nanoTime()));
                    }
                }
                // Clearing stores null under clearKey on every view. index is still 0 here because
                // case 2 uses it for the first time.
                if (viewTagHolder.clearKey != -1) {
                    int length = views.length;
                    while (index < length) {
                        views[index].setTag(viewTagHolder.clearKey, null);
                        index++;
                    }
                    return;
                }
                return;
            case 3:
                ((FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 4:
            // Case 4 and every id without its own case forward the notification to the removal
            // listener.
            default:
                ((RemovalListener) this.target).onRemoval((RemovalNotification) this.argument);
                return;
            case 5:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.argument;
                profileInstallerInitializer.getClass();
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 28 the branch uses an asynchronous main-thread handler from
                // HandlerCompat; earlier versions get a plain main-looper Handler.
                if (sdkInt < 28) {
                    mainHandler = new Handler(Looper.getMainLooper());
                } else {
                    mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
                }
                // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999 and the install runnable
                // runs 5000 to 5999 ms later. For example, a draw of 250 gives a 5250 ms delay.
                int max = Math.max(1000, 1);
                int nextInt = new Random().nextInt(max);
                mainHandler.postDelayed(new ProfileInstallRunnable(context, 0), nextInt + 5000);
                return;
            case 6:
                ((MultiInstanceInvalidationClient) this.target).getInvalidationTracker().notifyObserversByTableNames((String[]) this.argument);
                return;
            case 7:
                Runnable runnable2 = (Runnable) this.target;
                TransactionExecutor viewHelper2 = (TransactionExecutor) this.argument;
                Intrinsics.checkNotNullParameter(runnable2, "$command");
                Intrinsics.checkNotNullParameter(viewHelper2, "this$0");
                try {
                    runnable2.run();
                    return;
                } finally {
                    // scheduleNext runs in finally, so the executor moves on to its next task even
                    // when the command throws.
                    viewHelper2.scheduleNext();
                }
            case 8:
                WorkerWrapper workerWrapper = (WorkerWrapper) this.target;
                Future future = (ListenableFuture) this.argument;
                // The given future is cancelled only when the wrapper's result future is
                // cancelled. Otherwise nothing happens.
                if (workerWrapper.result.isCancelled()) {
                    // Passing true lets the future's task be interrupted if it is already running.
                    future.cancel(true);
                    return;
                }
                return;
            case 9:
                TokenOwner tokenOwner = (TokenOwner) this.target;
                StartStopToken sessionToken = (StartStopToken) this.argument;
                Intrinsics.checkNotNullParameter(tokenOwner, "this$0");
                Intrinsics.checkNotNullParameter(sessionToken, "$token");
                ((WorkLauncher) tokenOwner.controller).stopWork(sessionToken, 3);
                return;
            case 10:
                Iterable iterable = (List) this.target;
                ConstraintTracker notifier = (ConstraintTracker) this.argument;
                Intrinsics.checkNotNullParameter(iterable, "$listenersList");
                Intrinsics.checkNotNullParameter(notifier, "this$0");
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    ((ConstraintListener) iterator.next()).onConstraintChanged(notifier.getState());
                }
                return;
            case 11:
                WorkForegroundRunner workForegroundRunner = (WorkForegroundRunner) this.target;
                SettableFuture settableFuture = (SettableFuture) this.argument;
                // Foreground info is forwarded only while the work's future is not cancelled.
                // Otherwise the caller's future is cancelled so it never stays pending.
                if (!workForegroundRunner.future.isCancelled()) {
                    settableFuture.set(workForegroundRunner.worker.getForegroundInfoAsync());
                    return;
                } else {
                    settableFuture.cancel(true);
                    return;
                }
            case 12:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                ListenableFuture listenableFuture = (ListenableFuture) this.argument;
                Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
                Intrinsics.checkNotNullParameter(listenableFuture, "$innerFuture");
                Object lock = constraintTrackingWorker.d;
                // While synchronized on d, the branch fails the SettableFuture in g with StopError
                // when f is true, and otherwise sets g with the inner future. The check of f and
                // the completion therefore happen as one step relative to other code synchronized
                // on d.
                synchronized (lock) {
                    if (constraintTrackingWorker.f) {
                        SettableFuture settableFuture2 = constraintTrackingWorker.g;
                        Intrinsics.checkNotNullExpressionValue(settableFuture2, "future");
                        int trackerValue = TrackerState.value;
                        settableFuture2.setException(new StopError());
                    } else {
                        constraintTrackingWorker.g.set(listenableFuture);
                    }
                }
                return;
            case 13:
                Activity contactDetailActivity = (ContactDetailActivity) this.target;
                ArrayList detailItems = (ArrayList) this.argument;
                contactDetailActivity.getClass();
                // Hands the item list to the UI thread, where an ActionRunnable with id 24 applies
                // it. runOnUiThread runs it immediately if the caller is already on that thread.
                contactDetailActivity.runOnUiThread(new ActionRunnable(24, contactDetailActivity, detailItems));
                return;
            case 14:
                DeleteDialogClickListener dialogClick = (DeleteDialogClickListener) this.target;
                Handler handler = (Handler) this.argument;
                dialogClick.getClass();
                // The isloadData preference is set to false before any deletion starts.
                BoloApplication.instance.putBooleanPref("isloadData", false);
                // The bound is re-read from the selection list on every pass, and each pass
                // handles the item at the current position.
                for (int position = 0; position < dialogClick.parentListener.activity.historySelectedItems.size(); position++) {
                    // A failure on one item is caught and dropped, so the loop still moves on to
                    // the remaining positions.
                    try {
                        RoomDatabase transactionDb = dialogClick.parentListener.activity.activityHelper.database;
                        ResultTask resultTask = new ResultTask(position, 1, dialogClick);
                        transactionDb.getClass();
                        // Each item gets its own transaction. setTransactionSuccessful is reached
                        // only if the task returns normally, so endTransaction commits on success
                        // and rolls back if the task throws.
                        transactionDb.beginTransaction();
                        try {
                            resultTask.run();
                            transactionDb.setTransactionSuccessful();
                        } finally {
                            transactionDb.endTransaction();
                        }
                    } catch (Exception ignored) {
                    }
                }
                // The follow-up is posted once, after every selected position has been tried, and
                // runs on the handler's thread.
                handler.post(new app.task.TaskRunnable(dialogClick, 28));
                return;
            case 15:
                SearchActivity searchActivity = (SearchActivity) this.target;
                Handler handler2 = (Handler) this.argument;
                searchActivity.getClass();
                // Loads the whole search history on the calling thread, newest id first, and then
                // posts case 16 with the rows to the handler.
                WorkTagDaoImpl searchDao = DatabaseHolder.getDatabase(searchActivity).database.getSearchDao();
                searchDao.getClass();
                RoomSQLiteQuery searchQuery = RoomSQLiteQuery.acquire("SELECT * FROM ContactSearchModel ORDER BY id desc", 0);
                RoomDatabase searchDb = searchDao.database;
                // Room throws here when this blocking query is called from inside a suspending
                // transaction.
                searchDb.assertNotSuspendingTransaction();
                Cursor searchCursor = DBUtil.query(searchDb, searchQuery, false, null);
                ArrayList allSearchText;
                try {
                    // Column indexes are resolved once by name, throwing if a column is missing,
                    // and then reused for every row.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(searchCursor, "id");
                    int nameColumn = CursorUtil.getColumnIndexOrThrow(searchCursor, "name");
                    int timeColumn = CursorUtil.getColumnIndexOrThrow(searchCursor, "searchTime");
                    allSearchText = new ArrayList<>(searchCursor.getCount());
                    while (searchCursor.moveToNext()) {
                        StatRecord record = new StatRecord();
                        record.count = searchCursor.getInt(idColumn);
                        // A NULL name becomes a null label instead of causing an error.
                        record.label = searchCursor.isNull(nameColumn) ? null : searchCursor.getString(nameColumn);
                        record.timestamp = searchCursor.getLong(timeColumn);
                        allSearchText.add(record);
                    }
                } finally {
                    // The cursor is closed and the query released even if building a row throws.
                    searchCursor.close();
                    searchQuery.release();
                }
                handler2.post(new TaskRunnable(16, searchActivity, allSearchText));
                return;
            case 16:
                SearchActivity searchActivity2 = (SearchActivity) this.target;
                List list = (List) this.argument;
                searchActivity2.getClass();
                // A non-empty list shows the history layout and hides the empty-state text. An
                // empty list does the reverse and fills in the no-recent-searches message. The
                // adapter is set in both cases.
                if (list.size() > 0) {
                    searchActivity2.searchLayout.setVisibility(View.VISIBLE);
                    searchActivity2.noResultText.setVisibility(View.GONE);
                } else {
                    searchActivity2.searchLayout.setVisibility(View.GONE);
                    searchActivity2.noResultText.setVisibility(View.VISIBLE);
                    searchActivity2.noResultText.setText(searchActivity2.getString(R.string.no_recent_searches));
                }
                searchActivity2.historyRecycler.setAdapter(new MultiListAdapter(searchActivity2, list, new DependencyHelper(searchActivity2, list, 13)));
                return;
            case 17:
                SpeedDialActivity speedDialActivity = (SpeedDialActivity) this.target;
                Handler handler3 = (Handler) this.argument;
                speedDialActivity.getClass();
                // Builds a model from the chosen dial slot and contact. It then updates the slot's
                // row if one exists and inserts a new row otherwise, so a slot already in use is
                // overwritten rather than duplicated.
                SpeedDialModel speedDialModel = new SpeedDialModel();
                speedDialModel.setDialNo(speedDialActivity.selectedNumber);
                speedDialModel.setName(speedDialActivity.selectedContact.getName());
                speedDialModel.setNumber(speedDialActivity.selectedContact.getDisplayNumber());
                speedDialModel.setPhotoUri(speedDialActivity.selectedContact.getImgUri());
                SpeedDialModel findByDialNo = DatabaseHolder.getDatabase(speedDialActivity.getApplicationContext()).database.speedDialDao().findByDialNo(speedDialModel.getDialNo());
                if (findByDialNo != null) {
                    SpeedDialDao speedDialDao = DatabaseHolder.getDatabase(speedDialActivity.getApplicationContext()).database.speedDialDao();
                    String name = speedDialModel.getName();
                    String number = speedDialModel.getNumber();
                    // The WHERE value is the stored row's dial number, the one findByDialNo
                    // matched.
                    String dialNo = findByDialNo.getDialNo();
                    Object dialDatabase = speedDialDao.database;
                    ((RoomDatabase) dialDatabase).assertNotSuspendingTransaction();
                    SupportSQLiteStatement statement = ((SharedSQLiteStatement) speedDialDao.updateStatement).acquire();
                    // Bind indexes start at 1. Null strings go through bindNull, because the
                    // SQLite bindString call rejects null.
                    if (name == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, name);
                    }
                    if (number == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, number);
                    }
                    if (dialNo == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, dialNo);
                    }
                    // The transaction is ended in the inner finally, and the statement is returned
                    // to the shared statement afterwards in the outer finally, whether or not the
                    // update succeeded.
                    try {
                        ((RoomDatabase) dialDatabase).beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            ((RoomDatabase) dialDatabase).setTransactionSuccessful();
                        } finally {
                            ((RoomDatabase) dialDatabase).endTransaction();
                        }
                    } finally {
                        ((SharedSQLiteStatement) speedDialDao.updateStatement).release(statement);
                    }
                } else {
                    SpeedDialDao speedDialDao = DatabaseHolder.getDatabase(speedDialActivity.getApplicationContext()).database.speedDialDao();
                    RoomDatabase dialDatabase = (RoomDatabase) speedDialDao.database;
                    dialDatabase.assertNotSuspendingTransaction();
                    dialDatabase.beginTransaction();
                    try {
                        b_2 insertAdapter = (b_2) speedDialDao.insertionAdapter;
                        // If bind or executeInsert throws, setTransactionSuccessful is skipped, so
                        // endTransaction rolls the insert back; the statement is released in
                        // either case.
                        SupportSQLiteStatement insertStatement = insertAdapter.acquire();
                        try {
                            insertAdapter.bind(insertStatement, speedDialModel);
                            insertStatement.executeInsert();
                        } finally {
                            insertAdapter.release(insertStatement);
                        }
                        dialDatabase.setTransactionSuccessful();
                    } finally {
                        dialDatabase.endTransaction();
                    }
                }
                // The UI follow-up is posted only after the write's transaction has ended.
                handler3.post(new UiRunnable(speedDialActivity, 13));
                return;
            case 18:
                SpeedDialActivity speedDialActivity2 = (SpeedDialActivity) this.target;
                ArrayList arrayList = (ArrayList) this.argument;
                speedDialActivity2.getClass();
                speedDialActivity2.dialNumbersView.setAdapter(new SpeedDialAdapter(speedDialActivity2, arrayList, new SpeedDialHolder(speedDialActivity2)));
                // The dial list is shown only when it has entries: 0 is View.VISIBLE and 8 is
                // View.GONE.
                speedDialActivity2.dialNumbersView.setVisibility(arrayList.size() > 0 ? 0 : 8);
                return;
            case 19:
                SpeedDialHolder speedDialHolder = (SpeedDialHolder) this.target;
                ContactModel contactModel = (ContactModel) this.argument;
                speedDialHolder.getClass();
                Intent intent = new Intent(speedDialHolder.activity, ContactDetailActivity.class);
                // The image and its checked flag are cleared on the passed model itself before
                // JSON serialization, so the caller's object also loses them.
                contactModel.setUserImage(null);
                contactModel.setUserImagePresentChecked(false);
                intent.putExtra("model", new Gson().toJson(contactModel));
                intent.putExtra("fromContact", true);
                speedDialHolder.activity.startActivity(intent);
                return;
            case 20:
                Activity storageLocationActivity = (StorageLocationActivity) this.target;
                ArrayList locationItems = (ArrayList) this.argument;
                storageLocationActivity.getClass();
                // Same hand-off as case 13, but for the storage-location list, applied by an
                // ActionRunnable with id 25.
                storageLocationActivity.runOnUiThread(new ActionRunnable(25, storageLocationActivity, locationItems));
                return;
            case 21:
                DialerFragment dialerFragment = (DialerFragment) this.target;
                SpeedDialModel dailedNumber = (SpeedDialModel) this.argument;
                dialerFragment.getClass();
                // A null model does nothing. A number that is not blank after trimming is called.
                // A blank one instead fills the number box from the newest call-log row in "date
                // DESC" order, and leaves the box unchanged when the log has no rows.
                if (dailedNumber != null) {
                    if (dailedNumber.getNumber().trim().length() > 0) {
                        CallUtils.placeCall(dialerFragment.requireContext(), dailedNumber.getNumber().trim());
                        return;
                    }
                    Cursor query = dialerFragment.requireContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
                    int columnIndex = query.getColumnIndex("number");
                    if (query.moveToFirst()) {
                        dialerFragment.numberBox.setText(query.getString(columnIndex));
                    }
                    query.close();
                    return;
                }
                return;
            case 22:
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
                return;
        }
    }
}
