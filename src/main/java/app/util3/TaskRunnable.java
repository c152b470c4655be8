/*
 * Runs one of many unrelated small jobs, chosen by the integer kind, on whatever thread posts or
 * executes it. The fields first and second hold that job's two inputs, and each case casts them to
 * the types it expects. The kinds cover menu popups, view scrolling, activity callbacks and
 * recreation, WorkManager worker, foreground and constraint steps, billing callbacks, image
 * request queuing, executor threads, and call-log, contact and in-call screen updates. Some cases
 * hand work on by posting another runnable to the main looper, as kind 28 does with kind 27.
 */
package app.util3;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.work.Worker;

import app.billing.BillingClientImpl;
import app.billing.BillingResponseCodes;
import com.android.billingclient.api.BillingResult;
import app.billing.BillingResultFactory;
import app.billing.SetupCallback;
import app.call.fragment.BaseCallFragment;
import app.calllog.CallHistoryFragment;
import app.calllog.CallLogAdapter;
import app.calllog.CallLogViewHolder;
import app.announce.CallListController;
import app.common.AppUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import app.compat.ActivityCallbacks;
import app.compat.ActivityRecreator;
import app.constant.UncaughtThrowableStrategy;
import app.constraints.WorkConstraintsTrackerKt;
import app.contacts.data.CallLogRecord;
import app.coroutine.ConstraintController;
import app.delay.WorkerExecutionHelper;
import executor.NamedThreadFactory;
import app.foreground.SystemForegroundDispatcher;
import app.device.CallUtils;
import androidx.work.impl.utils.futures.SettableFuture;
import app.queue.ImageQueue;
import app.volley.Request;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;
import androidx.appcompat.view.menu.MenuBuilder;
import app.util2.SerialExecutorImpl;
import app.util2.WorkForegroundRunner;
import app.util2.WorkManagerExecutor;
import app.viewcompat.ExecutorTask;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import app.worker.WorkProcessor;
import app.worker.WorkerWrapper;
import app.workexec.WorkTaskExecutor;
import callservice.CallMonitor;
import contacts.list.StorageAdapter;

import com.bumptech.glide.Glide;
import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.CallLogDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.StorageLocationActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactLoadTask;
import com.zentarel.phonecontacts.addressbook.component.contact_component.SearchContactLoadBuilder;
import com.zentarel.phonecontacts.addressbook.models.CallModel;
import com.zentarel.phonecontacts.addressbook.service.CallService;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the case in run. Any value no case matches, negatives included, falls through to the
     * default call-monitor job.
     */
    public final int kind;
    public final Object second;
    public final Object first;
    /**
     * Stores obj as first and obj2 as second. Kind 28 uses this form to build kind 27, with the
     * fragment first and the bitmap second.
     */
    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Takes its arguments in the opposite order from the other constructor: obj becomes second and
     * obj2 becomes first. Using the wrong constructor swaps which object each case casts.
     */
    public TaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                // Switches the menu mode first. Then, only while the anchor view is attached to a
                // window, it shows the overflow popup if needed and records it as pending.
                // pendingAction is cleared on every path, including when nothing is shown.
                MenuPresenter menuPresenter = (MenuPresenter) this.first;
                MenuBuilder dropdownMenuHolder = menuPresenter.menuHolder;
                if (dropdownMenuHolder != null) {
                    dropdownMenuHolder.changeMenuMode();
                }
                View view = (View) menuPresenter.anchorView;
                if (view != null) {
                    if (view.getWindowToken() != null) {
                        OverflowPopup activityRunnable = (OverflowPopup) this.second;
                        boolean ready = activityRunnable.isReady();
                        boolean shown = true;
                        // A popup that is not ready and has no anchor cannot be shown, so it is
                        // not stored. A popup that is already ready is stored without calling show
                        // again.
                        if (!ready) {
                            if (activityRunnable.anchor == null) {
                                shown = false;
                            } else {
                                activityRunnable.show(0, 0, false, false);
                            }
                        }
                        if (shown) {
                            menuPresenter.pendingRunnable = activityRunnable;
                        }
                    }
                }
                menuPresenter.pendingAction = null;
                break;
            }
            case 1: {
                HorizontalScrollContainer container = (HorizontalScrollContainer) this.first;
                View view2 = (View) this.second;
                // Centers the child horizontally. For a container 400 wide and a child 100 wide
                // whose left edge is at 500, it scrolls to 500 - (400 - 100) / 2 = 350, then
                // clears selected.
                container.smoothScrollTo(view2.getLeft() - ((container.getWidth() - view2.getWidth()) / 2), 0);
                container.selected = null;
                break;
            }
            case 2: {
                ActivityCallbacks activityCallbacks = (ActivityCallbacks) this.second;
                Object obj = this.first;
                activityCallbacks.delegate = obj;
                break;
            }
            case 3:
                ((Application) this.second).unregisterActivityLifecycleCallbacks((ActivityCallbacks) this.first);
                break;
            case 4: {
                try {
                    // Calls the recreation method by reflection on second, passing first and
                    // false. The three-argument form also passes a reason string. The two-argument
                    // fallback is used only when recreateMethod is null.
                    Method method = ActivityRecreator.recreateMethod;
                    Object obj2 = this.first;
                    Object obj3 = this.second;
                    if (method != null) {
                        method.invoke(obj3, obj2, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreator.fallbackMethod.invoke(obj3, obj2, Boolean.FALSE);
                    }
                } catch (RuntimeException e3) {
                    // Only a plain RuntimeException, not a subclass, whose message begins with
                    // "Unable to stop" is rethrown. Every other RuntimeException and any other
                    // Throwable is swallowed, so the job ends quietly.
                    if (e3.getClass() == RuntimeException.class && e3.getMessage() != null) {
                        if (e3.getMessage().startsWith("Unable to stop")) {
                            throw e3;
                        }
                    }
                } catch (Throwable th) {
                }
                break;
            }
            case 5: {
                Object future = this.second;
                try {
                    // Completes the future with the worker's ForegroundInfo, or with the exception
                    // that getForegroundInfo throws, so whoever waits on it sees either outcome.
                    ForegroundInfo foregroundInfo = ((Worker) this.first).getForegroundInfo();
                    ((SettableFuture) future).set(foregroundInfo);
                } catch (Throwable th2) {
                    ((SettableFuture) future).setException(th2);
                }
                break;
            }
            case 6: {
                // Does nothing when the result is already cancelled.
                if (!((WorkerWrapper) this.first).result.isCancelled()) {
                    // Blocks until the future in second completes. If it failed, get throws and
                    // the worker's result fails with that throwable, and the work is not started.
                    // Otherwise the future from startWork is chained into result, so result
                    // completes when the work does.
                    try {
                        ((ListenableFuture) this.second).get();
                        Logger logger = Logger.get();
                        int tag = WorkerWrapper.tag;
                        String workerClassName = ((WorkerWrapper) this.first).workSpec.workerClassName;
                        logger.getClass();
                        Object obj4 = this.first;
                        ((WorkerWrapper) obj4).result.setFuture(((WorkerWrapper) obj4).worker.startWork());
                    } catch (Throwable th3) {
                        ((WorkerWrapper) this.first).result.setException(th3);
                    }
                }
                break;
            }
            case 7: {
                WorkerWrapper workerWrapper = (WorkerWrapper) this.first;
                try {
                    // Blocks on the wrapper's result future. A null result leaves workResult
                    // unchanged, and a non-null one is stored in workResult.
                    ListenableWorker.Result workResult = (ListenableWorker.Result) workerWrapper.result.get();
                    if (workResult == null) {
                        Logger logger = Logger.get();
                        int tag = WorkerWrapper.tag;
                        String workerClassName = workerWrapper.workSpec.workerClassName;
                        logger.getClass();
                    } else {
                        Logger logger = Logger.get();
                        int tag = WorkerWrapper.tag;
                        String workerClassName = workerWrapper.workSpec.workerClassName;
                        workResult.toString();
                        logger.getClass();
                        workerWrapper.workResult = workResult;
                    }
                } catch (CancellationException | InterruptedException | ExecutionException e4) {
                    Logger logger = Logger.get();
                    int tag = WorkerWrapper.tag;
                    logger.getClass();
                } finally {
                    // cleanup runs on every outcome, including cancellation, interruption and
                    // failure. Any throwable not caught above still propagates after it.
                    workerWrapper.cleanup();
                }
                break;
            }
            case 8: {
                Logger logger = Logger.get();
                int id = WorkerExecutionHelper.id;
                // Hands the WorkSpec in second to the helper's executor to be scheduled.
                WorkSpec workSpec = (WorkSpec) this.second;
                String workSpecId = workSpec.id;
                logger.getClass();
                ((WorkerExecutionHelper) this.first).executor.schedule(workSpec);
                break;
            }
            case 9: {
                WorkProcessor processor = ((SystemForegroundDispatcher) this.first).owner.database;
                String workSpecId = (String) this.second;
                WorkSpec workSpec = null;
                // Looks up the running wrapper under the processor's lock and copies out its
                // WorkSpec. That lock is released before the dispatcher's lock is taken below.
                synchronized (processor.lock) {
                    WorkerWrapper workerWrapper = processor.getWrapper(workSpecId);
                    if (workerWrapper != null) {
                        workSpec = workerWrapper.workSpec;
                    }
                }
                // Constraint tracking is set up only for a known work id whose spec has
                // constraints. Both maps are keyed by the spec's generational id and updated
                // together under the dispatcher's lock, so a reader holding that lock sees either
                // both entries or neither.
                if (workSpec != null && workSpec.hasConstraints()) {
                    Object lock = ((SystemForegroundDispatcher) this.first).lock;
                    synchronized (lock) {
                        ((SystemForegroundDispatcher) this.first).constraintMap.put(WorkSpecKt.generationalId(workSpec), workSpec);
                        SystemForegroundDispatcher constraintTracker = (SystemForegroundDispatcher) this.first;
                        // Builds the constraint controller from the dispatcher's context, the spec
                        // and the task executor's config, and passes the dispatcher itself as the
                        // last argument.
                        ConstraintController constraintController = WorkConstraintsTrackerKt.create(constraintTracker.context, workSpec, ((WorkTaskExecutor) constraintTracker.taskExecutor).config, constraintTracker);
                        ((SystemForegroundDispatcher) this.first).requests.put(WorkSpecKt.generationalId(workSpec), constraintController);
                    }
                }
                break;
            }
            case 10:
                // Runs the task held in first. second is the serial executor that owns the task.
                try {
                    ((Runnable) this.first).run();
                } finally {
                    // onTaskFinished runs under the executor's lock even when the task throws. The
                    // throwable still propagates afterwards.
                    synchronized (((SerialExecutorImpl) this.second).lock) {
                        ((SerialExecutorImpl) this.second).onTaskFinished();
                    }
                }
                break;
            case 11: {
                WorkForegroundRunner workForegroundRunner = (WorkForegroundRunner) this.first;
                // Does nothing if the runner's future is already cancelled.
                if (!workForegroundRunner.future.isCancelled()) {
                    try {
                        // Waits for the worker's ForegroundInfo. A null value becomes an
                        // IllegalStateException naming the worker class. The catch below turns
                        // that, or any exception from get, into a failure of the runner's future.
                        ForegroundInfo foregroundInfo2 = (ForegroundInfo) ((SettableFuture) this.second).get();
                        if (foregroundInfo2 == null) {
                            throw new IllegalStateException("Worker was marked important (" + workForegroundRunner.workSpec.workerClassName + ") but did not provide ForegroundInfo");
                        }
                        Logger logger = Logger.get();
                        int tag = WorkForegroundRunner.tag;
                        String workerClassName = workForegroundRunner.workSpec.workerClassName;
                        logger.getClass();
                        SettableFuture settableFuture3 = workForegroundRunner.future;
                        TaskExecutor taskExecutor = workForegroundRunner.taskExecutor;
                        Context context = workForegroundRunner.context;
                        UUID id = workForegroundRunner.worker.getId();
                        WorkManagerExecutor workManagerExecutor = (WorkManagerExecutor) taskExecutor;
                        workManagerExecutor.getClass();
                        // Runs an ExecutorTask on the executor service with a fresh future, and
                        // chains the runner's future to that fresh future. The runner completes
                        // only when the fresh future does.
                        SettableFuture settableFuture4 = SettableFuture.create();
                        ExecutorTask executorTask = new ExecutorTask(workManagerExecutor, settableFuture4, id, foregroundInfo2, context, 1);
                        workManagerExecutor.executorService.execute(executorTask);
                        settableFuture3.setFuture(settableFuture4);
                    } catch (Throwable th5) {
                        ((WorkForegroundRunner) this.first).future.setException(th5);
                    }
                }
                break;
            }
            case 12: {
                BillingClientImpl billingClientImpl = (BillingClientImpl) this.second;
                SetupCallback setupCallback = (SetupCallback) this.first;
                billingClientImpl.getClass();
                // Reports a setup failure. It first notifies the client with a result built from
                // the shared error result, then passes that same error result to the setup
                // callback with a null second argument.
                BillingResult billingResult = BillingResponseCodes.errorResult;
                billingClientImpl.notifyResult(BillingResultFactory.create(24, 8, billingResult));
                setupCallback.onBillingSetupFinished(billingResult, null);
                break;
            }
            case 13: {
                BillingClientImpl billingClientImpl2 = (BillingClientImpl) this.second;
                BillingResult billingResult2 = (BillingResult) this.first;
                // Delivers the billing result to the broadcast manager's listener when one is set.
                // Otherwise the result is dropped and only a warning is logged.
                if (billingClientImpl2.broadcastManager.listener != null) {
                    billingClientImpl2.broadcastManager.listener.onResult(billingResult2, null);
                } else {
                    Log.w("BillingClient", "No valid listener is set in BroadcastManager");
                }
                break;
            }
            case 14: {
                Future future = (Future) this.second;
                // Acts as a timeout. If the future in second is still neither done nor cancelled,
                // it is cancelled with interruption allowed, and then the optional runnable in
                // first runs. A future that already finished leaves the runnable unrun.
                if (!future.isDone()) {
                    if (!future.isCancelled()) {
                        Runnable runnable = (Runnable) this.first;
                        future.cancel(true);
                        Log.w("BillingClient", "Async task is taking too long, cancel it!");
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                }
                break;
            }
            case 15:
                // Adds the request to the image queue. If put is interrupted, the request is not
                // queued and the interrupt flag is set again, so later code on this thread still
                // sees the interruption.
                try {
                    ((ImageQueue) this.first).queue.put((Request) this.second);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                break;
            case 16:
                // Lowers this thread to background priority before running the task in second. The
                // priority stays lowered after the task returns.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.second).run();
                break;
            case 17: {
                NamedThreadFactory namedThreadFactory = (NamedThreadFactory) this.first;
                // Threads from a factory with daemon set run under StrictMode network detection
                // with a death penalty, so any network call on them ends the process.
                if (namedThreadFactory.daemon) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.second).run();
                } catch (Throwable th6) {
                    // A throwable from the task is handled by the factory's strategy value. Value
                    // 20 swallows it, 21 only checks the log level and then swallows it, and any
                    // other value rethrows it wrapped in a RuntimeException.
                    switch (((UncaughtThrowableStrategy) namedThreadFactory.defaults).value) {
                        case 20:
                            break;
                        case 21:
                            Log.isLoggable("GlideExecutor", 6);
                            break;
                        default:
                            throw new RuntimeException("Request threw uncaught throwable", th6);
                    }
                }
                break;
            }
            case 18: {
                CallHistoryFragment callFragment = (CallHistoryFragment) this.first;
                List records = (List) this.second;
                // Builds the display list. The first record gets a date header. Later records
                // whose number equals the previous entry's number, or, both being non-empty, ends
                // with it or is a suffix of it, are grouped into that entry. Otherwise a date
                // header is added whenever the formatted day differs from the previous record's day.
                for (int i = 0; i < records.size(); i++) {
                    CallLogRecord callLogRecord = (CallLogRecord) records.get(i);
                    ArrayList<String> arrayList;
                    // A header entry is a new CallLogRecord with only the date copied. The record
                    // itself is then added as an entry of its own below.
                    if (i == 0) {
                        CallLogRecord callLogRecord2 = new CallLogRecord();
                        callLogRecord2.date = callLogRecord.date;
                        callFragment.logs.add(callLogRecord2);
                        arrayList = new ArrayList<>();
                    } else {
                        String phnNumber = callLogRecord.callNumber;
                        String phnNumber2 = ((CallLogRecord) callFragment.logs.get(callFragment.logs.size() - 1)).callNumber;
                        // Example: a previous entry for 912345 and a current call from 12345
                        // match, because 912345 ends with 12345. Two empty numbers match only
                        // through equals. The comparison uses the last entry in logs, which may be
                        // a header, not the previous input record.
                        if (phnNumber != null && phnNumber2 != null && (phnNumber.equals(phnNumber2) || !phnNumber.isEmpty() && !phnNumber2.isEmpty() && (phnNumber.endsWith(phnNumber2) || phnNumber2.endsWith(phnNumber)))) {
                            // Same number as the previous entry: group this call into it
                            CallLogRecord callLogRecord3 = (CallLogRecord) callFragment.logs.get(callFragment.logs.size() - 1);
                            // Grouping adds only the call id to the earlier entry's items. The
                            // grouped record itself goes into neither logs nor pendingItems.
                            callLogRecord3.items.add(callLogRecord.callId);
                            callFragment.logs.set(callFragment.logs.size() - 1, callLogRecord3);
                            continue;
                        }
                        Context context2 = callFragment.requireContext();
                        // The day labels compare records i and i-1 of the input list, so a record
                        // that was grouped away still serves as the previous day.
                        long dateValue = Long.valueOf(((CallLogRecord) records.get(i)).date);
                        String day = CallUtils.formatDate(context2, new Date(dateValue));
                        String previousDay;
                        if (records.get(i - 1) != null && records.size() > i) {
                            Context context3 = callFragment.requireContext();
                            long previousDateValue = Long.valueOf(((CallLogRecord) records.get(i - 1)).date);
                            previousDay = CallUtils.formatDate(context3, new Date(previousDateValue));
                        } else {
                            previousDay = null;
                        }
                        // A new day starts: add a date header entry
                        if (!previousDay.equals(day)) {
                            CallLogRecord callLogRecord4 = new CallLogRecord();
                            callLogRecord4.date = callLogRecord.date;
                            callFragment.logs.add(callLogRecord4);
                        }
                        arrayList = new ArrayList<>();
                    }
                    // Each kept entry gets a new items list that starts with its own call id. The
                    // same record object is added to both logs and pendingItems.
                    arrayList.add(callLogRecord.callId);
                    callLogRecord.items = arrayList;
                    callFragment.logs.add(callLogRecord);
                    callFragment.pendingItems.add(callLogRecord);
                }
                if (callFragment.viewHelper != null) {
                    // Data is shown only when viewHelper is set. While the isFirstLoad preference
                    // is true (its default is true), only a pass that finds the static initialLoad
                    // flag false sets the flag and shows data, and later passes return early.
                    if (BoloApplication.instance.prefs.getBoolean("isFirstLoad", true)) {
                        if (CallHistoryFragment.initialLoad) {
                            return;
                        }
                        CallHistoryFragment.initialLoad = true;
                    }
                    callFragment.viewHelper.showData(callFragment.logs, callFragment.pendingItems);
                }
                break;
            }
            case 19: {
                Bitmap bitmap = (Bitmap) this.second;
                app.task2.TaskRunnable taskRunnable = (app.task2.TaskRunnable) this.first;
                // The holder may show another call by now; that call's own lookup sets its avatar.
                int shown = ((CallLogViewHolder) taskRunnable.extra).getAdapterPosition();
                // A negative position means the holder is bound to no item. The identity check
                // against payload detects a holder that was rebound to another record.
                if (shown < 0 || ((CallLogAdapter) taskRunnable.target).items.get(shown) != taskRunnable.payload) {
                    return;
                }
                // A bitmap replaces the letter. Without one, the name shows as a letter, and when
                // there is no name a default contact drawable loads via Glide.
                if (bitmap != null) {
                    ((CallLogViewHolder) taskRunnable.extra).userImage.setImageBitmap(bitmap);
                    ((CallLogViewHolder) taskRunnable.extra).letterView.setVisibility(View.GONE);
                    ((CallLogViewHolder) taskRunnable.extra).userImage.setVisibility(View.VISIBLE);
                } else {
                    String letter = ((CallLogRecord) taskRunnable.holder).displayName;
                    if (letter != null) {
                        ((CallLogViewHolder) taskRunnable.extra).letterView.setText(letter);
                        ((CallLogViewHolder) taskRunnable.extra).letterView.setVisibility(View.VISIBLE);
                        ((CallLogViewHolder) taskRunnable.extra).userImage.setVisibility(View.GONE);
                    } else {
                        ((CallLogViewHolder) taskRunnable.extra).letterView.setVisibility(View.GONE);
                        ((CallLogViewHolder) taskRunnable.extra).userImage.setVisibility(View.VISIBLE);
                        // The letter and image views are switched before the Glide load starts, so
                        // the image view is already visible when the default drawable is loaded
                        // into it.
                        RequestManager requestManager = Glide.with(((CallLogAdapter) taskRunnable.target).activity);
                        Integer drawableId = R.drawable.ic_contact_user;
                        requestManager.getClass();
                        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
                        requestBuilder.load(drawableId).into(((CallLogViewHolder) taskRunnable.extra).userImage);
                    }
                }
                break;
            }
            // Kinds 20, 21 and 22 each wrap this runnable in another runnable with its own kind
            // and post it to the main thread. Each run creates a new Handler on the main looper.
            case 20: {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new app.task.TaskRunnable(this, 14));
                break;
            }
            case 21: {
                Handler handler2 = new Handler(Looper.getMainLooper());
                handler2.post(new app.task.TaskRunnable(this, 15));
                break;
            }
            case 22: {
                Handler handler3 = new Handler(Looper.getMainLooper());
                handler3.post(new app.task.TaskRunnable(this, 18));
                break;
            }
            case 23: {
                Bitmap bitmap2 = (Bitmap) this.second;
                app.task.TaskRunnable taskRunnable2 = (app.task.TaskRunnable) this.first;
                // With a bitmap, the layout shows the contact picture and the title text is
                // hidden. Without one, the same view gets the activity's colorCode as its
                // background and the title becomes visible.
                if (bitmap2 != null) {
                    ((CallLogDetailActivity) taskRunnable2.payload).moreLayout.setImageBitmap(bitmap2);
                    ((CallLogDetailActivity) taskRunnable2.payload).titleText.setVisibility(View.GONE);
                } else {
                    ((CallLogDetailActivity) taskRunnable2.payload).moreLayout.setBackgroundColor(((CallLogDetailActivity) taskRunnable2.payload).colorCode);
                    ((CallLogDetailActivity) taskRunnable2.payload).titleText.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 24: {
                ContactDetailActivity detailActivity = (ContactDetailActivity) this.first;
                ArrayList arrayList3 = (ArrayList) this.second;
                // Kinds 24 and 25 differ only in the screen, the contact passed to StorageAdapter
                // and the final mode argument, which is 1 here and 0 below. Each run replaces the
                // recycler's adapter.
                StorageAdapter storageAdapter = new StorageAdapter(detailActivity, arrayList3, detailActivity.contactModel, 1);
                detailActivity.storageRecycler.setAdapter(storageAdapter);
                break;
            }
            case 25: {
                StorageLocationActivity locationActivity = (StorageLocationActivity) this.first;
                ArrayList arrayList4 = (ArrayList) this.second;
                StorageAdapter storageAdapter2 = new StorageAdapter(locationActivity, arrayList4, locationActivity.selectedContact, 0);
                locationActivity.storageRecycler.setAdapter(storageAdapter2);
                break;
            }
            case 26: {
                ContactLoadTask contactLoadTask = (ContactLoadTask) this.first;
                SearchContactLoadBuilder searchContactLoadBuilder = (SearchContactLoadBuilder) contactLoadTask.source;
                ArrayList arrayList5 = (ArrayList) this.second;
                // Applies the loaded list to the builder, then hands it to the builder's callback,
                // then finishes the load, in that order.
                SearchContactLoadBuilder.applyResults(searchContactLoadBuilder, arrayList5);
                SearchContactLoadBuilder.getCallback((SearchContactLoadBuilder) contactLoadTask.source).onContactLoaded(arrayList5);
                SearchContactLoadBuilder.finishLoad((SearchContactLoadBuilder) contactLoadTask.source);
                break;
            }
            case 27: {
                Bitmap bitmap3 = (Bitmap) this.second;
                BaseCallFragment baseCallFragment = (BaseCallFragment) this.first;
                if (bitmap3 != null) {
                    baseCallFragment.showAvatar(bitmap3, null);
                } else {
                    baseCallFragment.getClass();
                    // The fallback avatar text is the first character of the shown name, or of the
                    // phone number when the name view is missing. For a name of "Ana" it is "A".
                    // Empty text makes substring throw, which is caught, so an empty string is
                    // shown instead.
                    String strSubstring = "";
                    try {
                        TextView textView = baseCallFragment.userName;
                        String string = (textView == null ? null : textView.getText().toString()) != null ? (baseCallFragment.userName == null ? null : baseCallFragment.userName.getText().toString()) : (baseCallFragment.phoneNumber == null ? "" : baseCallFragment.phoneNumber.getText().toString());
                        strSubstring = string.substring(0, 1);
                    } catch (Exception e6) {
                    }
                    baseCallFragment.showAvatar(null, strSubstring);
                }
                break;
            }
            case 28: {
                BaseCallFragment baseCallFragment2 = (BaseCallFragment) this.first;
                CallModel callModel = (CallModel) this.second;
                Context context4 = baseCallFragment2.context;
                // Updates the name and number, then refreshes the views. Only when userImage
                // exists is the avatar loaded, on the current thread. It is then posted to the
                // main thread as kind 27, with this fragment first and the bitmap second.
                baseCallFragment2.setDisplayName(AppUtils.resolveDisplayName(callModel));
                baseCallFragment2.setPhoneNumber(AppUtils.resolvePhoneNumber(callModel));
                baseCallFragment2.refreshViews();
                if (baseCallFragment2.userImage != null) {
                    Bitmap bitmapLoadUserImage = AppUtils.loadUserImage(baseCallFragment2.callModel);
                    Handler handler4 = new Handler(Looper.getMainLooper());
                    TaskRunnable taskRunnable3 = new TaskRunnable(27, baseCallFragment2, bitmapLoadUserImage);
                    handler4.post(taskRunnable3);
                }
                break;
            }
            default: {
                CallService callService = CallService.instance;
                // Starts a caller lookup only when no CallService instance has an active call and
                // this monitor has no pending task. The controller stays in pendingTask
                // afterwards, so later runs on the same monitor do nothing while it is still set.
                if (callService == null || !callService.hasActiveCall) {
                    CallMonitor callMonitor = (CallMonitor) this.first;
                    if (callMonitor.pendingTask == null) {
                        callMonitor.pendingTask = new CallListController();
                        CallModel model = new CallModel();
                        // The model takes its number from second and a display name resolved from
                        // the model. It is then started on the controller, stored as the
                        // controller's callModel and dispatched.
                        model.setPhnNumber((String) this.second);
                        BoloApplication boloApplication = BoloApplication.instance;
                        model.setName(AppUtils.resolveDisplayName(model));
                        callMonitor.pendingTask.start(BoloApplication.instance, model);
                        CallListController callListController2 = callMonitor.pendingTask;
                        callListController2.getClass();
                        AppUtils.isInternetAvailable(true);
                        callListController2.callModel = model;
                        callListController2.dispatch();
                    }
                }
                break;
            }
        }
    }
}
