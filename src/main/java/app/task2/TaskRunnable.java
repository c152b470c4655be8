/*
 * Runs one of eight jobs picked by kind, reading its inputs from four untyped fields that each
 * case casts to what it needs. Three cases search contact groups for the text in payload, split
 * each group's hits into prefix and substring lists, append them to the ArrayList in extra, and
 * post a main-looper task unless the owner's thread field is null or interrupted. Another pair of
 * cases deal with WorkManager: one toggles the constraint proxy receivers from Intent flags and
 * finishes a pending broadcast, the other stores work progress inside a transaction and settles a
 * SettableFuture. The rest load a caller's contact photo for the main thread, close a menu and
 * open a submenu item, or compute a touch rectangle.
 */
package app.task2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.room.RoomDatabase;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import app.ads.AdUtils;
import app.call.fragment.ContactListFragment;
import app.contacts.data.CallLogRecord;
import app.contacts.photo.ContactImageUtils;
import app.ui.listeners.CallUiTask;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import widget.TouchDelegateHelper;

/**
 * Runnable that performs one of several tasks, selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {
    /** WorkManager's constraint proxy receivers, named by class because their outer class is hidden. */
    private static final String PROXY = "androidx.work.impl.background.systemalarm.ConstraintProxy$";

    /**
     * kind picks the branch in run(): 0 through 6 each have a case, and any other value runs the
     * default contact search over AdUtils.contacts. The four Object fields are cast per case, so a
     * caller must pass the types its chosen kind expects or run() fails with ClassCastException.
     */
    public final int kind;
    public final Object holder;
    public final Object payload;
    public final Object extra;
    public final Object target;

    /**
     * Arguments arrive as target, payload, extra, holder, kind, not in field order; swapping two
     * Object arguments still compiles and only fails when run() casts them.
     */
    public TaskRunnable(Object target, Object payload, Object extra, Object holder, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                // Searches loadedContacts group by group for payload. Only the contact side is
                // lower-cased, so payload must already be lower case for capitalised names to
                // match. An empty payload is contained in and a prefix of every string, so every
                // contact then lands in filteredList.
                int i = 0;
                ActivityContactList activityContactList = (ActivityContactList) this.target;
                while (true) {
                    if (i < activityContactList.loadedContacts.size()) {
                        // Fresh lists are made for each group because the previous group's lists
                        // were added to extra by reference; clearing them instead would empty
                        // results already handed over.
                        activityContactList.filteredList = new ArrayList<>();
                        activityContactList.matchedList = new ArrayList<>();
                        for (int i2 = 0; i2 < ((ArrayList) activityContactList.loadedContacts.get(i)).size(); i2++) {
                            ContactModel contactModel = (ContactModel) ((ArrayList) activityContactList.loadedContacts.get(i)).get(i2);
                            // Cancellation is checked before every contact: once loadThread is
                            // null or interrupted the method returns at once, leaving extra with
                            // only the groups finished so far and posting nothing.
                            if (activityContactList.loadThread != null && !activityContactList.loadThread.isInterrupted()) {
                                // Name matches win: phone numbers are tested only when the name
                                // does not contain payload. With payload "an", "Anna" lowers to
                                // "anna" and starts with it, so it goes to filteredList, while
                                // "Joan" only contains it and goes to matchedList.
                                if (contactModel.getName().toLowerCase().contains((String) this.payload)) {
                                    if (contactModel.getName().toLowerCase().startsWith((String) this.payload)) {
                                        activityContactList.filteredList.add(contactModel);
                                    } else {
                                        activityContactList.matchedList.add(contactModel);
                                    }
                                } else if (contactModel.getSearchAblePhoneNumbers().toLowerCase().contains((String) this.payload)) {
                                    // Numbers split the same way: with payload "12", searchable
                                    // numbers "1234" go to filteredList and "9912" to matchedList;
                                    // a contact matching neither is dropped.
                                    if (contactModel.getSearchAblePhoneNumbers().toLowerCase().startsWith((String) this.payload)) {
                                        activityContactList.filteredList.add(contactModel);
                                    } else {
                                        activityContactList.matchedList.add(contactModel);
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                        // Each group adds its prefix list before its substring list and skips
                        // empty ones, so it contributes zero, one or two entries to extra.
                        if (activityContactList.filteredList.size() > 0) {
                            ((ArrayList) this.extra).add(activityContactList.filteredList);
                        }
                        if (activityContactList.matchedList.size() > 0) {
                            ((ArrayList) this.extra).add(activityContactList.matchedList);
                        }
                        i++;
                    } else if (activityContactList.loadThread == null || activityContactList.loadThread.isInterrupted()) {
                        return;
                    } else {
                        // After the last group the thread is checked once more, and only a live
                        // search posts a kind-16 task holding this runnable to the main looper,
                        // where extra can be read.
                        new Handler(Looper.getMainLooper()).post(new app.task.TaskRunnable(this, 16));
                        return;
                    }
                }
            case 1:
                TouchDelegateHelper touchDelegateHelper = (TouchDelegateHelper) this.payload;
                View view = (View) this.extra;
                Rect rect = (Rect) this.holder;
                // getClass() throws NullPointerException when payload is null; the real work is
                // the static computeRect call with holder's Rect and extra's View.
                touchDelegateHelper.getClass();
                TouchDelegateHelper.computeRect(rect, view);
                return;
            case 2:
                // The try exists for the finally block, which finishes the
                // BroadcastReceiver.PendingResult in holder whether or not the calls below throw,
                // so the broadcast is released on every path.
                try {
                    // Each flag defaults to false when the Intent lacks it, and is passed with the
                    // Context in extra and the proxy class name built by appending an inner-class
                    // name to PROXY.
                    boolean booleanExtra = ((Intent) this.payload).getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra2 = ((Intent) this.payload).getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean booleanExtra3 = ((Intent) this.payload).getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra4 = ((Intent) this.payload).getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    Logger instance2 = Logger.get();
                    String i3 = Logger.tagWithPrefix("ConstrntProxyUpdtRecvr");
                    instance2.getClass();
                    m3.n_2.a((Context) this.extra, PROXY + "BatteryNotLowProxy", booleanExtra);
                    m3.n_2.a((Context) this.extra, PROXY + "BatteryChargingProxy", booleanExtra2);
                    m3.n_2.a((Context) this.extra, PROXY + "StorageNotLowProxy", booleanExtra3);
                    m3.n_2.a((Context) this.extra, PROXY + "NetworkStateProxy", booleanExtra4);
                    return;
                } finally {
                    ((BroadcastReceiver.PendingResult) this.holder).finish();
                }
            case 3:
                // The UUID's string form keys both the WorkSpec lookup and the stored WorkProgress
                // row; extra carries the Data to store and holder is the SettableFuture that
                // reports the outcome.
                UUID uuid = (UUID) this.payload;
                String uuid2 = uuid.toString();
                Logger instance = Logger.get();
                String i4 = m3.v_2.c;
                Objects.toString(uuid);
                Objects.toString((Data) this.extra);
                instance.getClass();
                m3.v_2 updater = (m3.v_2) this.target;
                // This pairs with updater.a.endTransaction(), which runs on the success path, after
                // the failure is handed to holder, and before rethrowing if that hand-off throws.
                // setTransactionSuccessful() is reached only when nothing threw.
                updater.a.beginTransaction();
                try {
                    WorkSpec workSpec = ((m3.v_2) this.target).a.workSpecDao().getWorkSpec(uuid2);
                    // A missing record throws here, and the catch below passes it to holder.setException()
                    // instead of letting it escape.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is written only while the state is RUNNING. In any other state
                    // nothing is stored, but holder still receives set(null).
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        WorkProgress progress = new WorkProgress(uuid2, (Data) this.extra);
                        l3.o_2 progressDao = ((m3.v_2) this.target).a.u();
                        RoomDatabase roomDatabase = progressDao.a;
                        roomDatabase.assertNotSuspendingTransaction();
                        // This inner transaction nests inside the outer one begun above, so under
                        // SQLite's nested transactions the insert is committed only when the outer
                        // one is also marked successful and ended.
                        roomDatabase.beginTransaction();
                        try {
                            progressDao.b.insert(progress);
                            // The transaction is marked successful only after the insert succeeds.
                            // It is ended on both outcomes, and the throwable is rethrown to the
                            // outer catch.
                            roomDatabase.setTransactionSuccessful();
                            roomDatabase.endTransaction();
                        } catch (Throwable th) {
                            roomDatabase.endTransaction();
                            throw th;
                        }
                    } else {
                        Logger.get().getClass();
                    }
                    ((SettableFuture) this.holder).set(null);
                    ((m3.v_2) this.target).a.setTransactionSuccessful();
                } catch (Throwable th2) {
                    try {
                        Logger instance3 = Logger.get();
                        String i5 = m3.v_2.c;
                        instance3.getClass();
                        ((SettableFuture) this.holder).setException(th2);
                    } catch (Throwable th3) {
                        updater.a.endTransaction();
                        throw th3;
                    }
                }
                updater.a.endTransaction();
                return;
            case 4:
                // The photo for the record's callNumber is fetched on whichever thread runs this,
                // then a kind-19 task carrying this runnable and the Bitmap is posted to the main
                // looper; the Bitmap is passed on as returned, with no null check here.
                String str = ((CallLogRecord) this.payload).callNumber;
                BoloApplication boloApplication = BoloApplication.instance;
                Bitmap contactPhoto = ContactImageUtils.getContactPhoto(str);
                new Handler(Looper.getMainLooper()).post(new app.util3.TaskRunnable(19, this, contactPhoto));
                return;
            case 0:
                o.h_2 menuInfo = (o.h_2) this.payload;
                // With a non-null payload, the H field on the listener's d is set before
                // close(false) and cleared after, so code run during the close sees it true; a
                // null payload skips the close but still reaches the item check below.
                if (menuInfo != null) {
                    z3.c_2 listener = (z3.c_2) this.target;
                    ((o.i_2) listener.d).H = true;
                    menuInfo.b.close(false);
                    ((o.i_2) listener.d).H = false;
                }
                MenuItem menuItem = (MenuItem) this.extra;
                // Only an enabled item that has a submenu is performed on the MenuBuilder in
                // holder, with flags 4; any other item leaves the method without action.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuBuilder) this.holder).performItemAction(menuItem, 4);
                    return;
                }
                return;
            case 6:
                // Same search as kind 5, over SelectContactActivity.contacts and cancelled through
                // filterThread, with prefix matches in sectionList and substring matches in
                // sectionPositions; the lower-case and empty-payload rules hold here too.
                int i6 = 0;
                SelectContactActivity selectContactActivity = (SelectContactActivity) this.target;
                while (true) {
                    if (i6 < selectContactActivity.contacts.size()) {
                        // New lists per group for the same reason as kind 5: the old ones are
                        // already referenced from extra.
                        selectContactActivity.sectionList = new ArrayList<>();
                        selectContactActivity.sectionPositions = new ArrayList<>();
                        for (int i7 = 0; i7 < selectContactActivity.contacts.get(i6).size(); i7++) {
                            ContactModel contactModel2 = selectContactActivity.contacts.get(i6).get(i7);
                            if (selectContactActivity.filterThread != null && !selectContactActivity.filterThread.isInterrupted()) {
                                if (contactModel2.getName().toLowerCase().contains((String) this.payload)) {
                                    if (contactModel2.getName().toLowerCase().startsWith((String) this.payload)) {
                                        selectContactActivity.sectionList.add(contactModel2);
                                    } else {
                                        selectContactActivity.sectionPositions.add(contactModel2);
                                    }
                                } else if (contactModel2.getSearchAblePhoneNumbers().toLowerCase().contains((String) this.payload)) {
                                    if (contactModel2.getSearchAblePhoneNumbers().toLowerCase().startsWith((String) this.payload)) {
                                        selectContactActivity.sectionList.add(contactModel2);
                                    } else {
                                        selectContactActivity.sectionPositions.add(contactModel2);
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                        if (selectContactActivity.sectionList.size() > 0) {
                            ((ArrayList) this.extra).add(selectContactActivity.sectionList);
                        }
                        if (selectContactActivity.sectionPositions.size() > 0) {
                            ((ArrayList) this.extra).add(selectContactActivity.sectionPositions);
                        }
                        i6++;
                    } else if (selectContactActivity.filterThread == null || selectContactActivity.filterThread.isInterrupted()) {
                        return;
                    } else {
                        // A finished, uncancelled search posts CallUiTask kind 0 with this
                        // runnable to the main looper.
                        new Handler(Looper.getMainLooper()).post(new CallUiTask(this, 0));
                        return;
                    }
                }
            default:
                // Searches the shared AdUtils.contacts groups for the ContactListFragment in
                // target, writing prefix matches to filteredContacts and substring matches to
                // filteredSections under the same matching rules.
                for (int i8 = 0; i8 < AdUtils.contacts.size(); i8++) {
                    ContactListFragment contactListFragment = (ContactListFragment) this.target;
                    contactListFragment.filteredContacts = new ArrayList<>();
                    contactListFragment.filteredSections = new ArrayList<>();
                    for (int i9 = 0; i9 < ((ArrayList) AdUtils.contacts.get(i8)).size(); i9++) {
                        ContactModel contactModel3 = (ContactModel) ((ArrayList) AdUtils.contacts.get(i8)).get(i9);
                        // The fragment's searchThread is checked before each contact; a null or
                        // interrupted thread ends the search with nothing posted.
                        if (((ContactListFragment) this.target).searchThread == null || ((ContactListFragment) this.target).searchThread.isInterrupted()) {
                            return;
                        }
                        if (contactModel3.getName().toLowerCase().contains((String) this.payload)) {
                            if (contactModel3.getName().toLowerCase().startsWith((String) this.payload)) {
                                ((ContactListFragment) this.target).filteredContacts.add(contactModel3);
                            } else {
                                ((ContactListFragment) this.target).filteredSections.add(contactModel3);
                            }
                        } else if (contactModel3.getSearchAblePhoneNumbers().toLowerCase().contains((String) this.payload)) {
                            if (contactModel3.getSearchAblePhoneNumbers().toLowerCase().startsWith((String) this.payload)) {
                                ((ContactListFragment) this.target).filteredContacts.add(contactModel3);
                            } else {
                                ((ContactListFragment) this.target).filteredSections.add(contactModel3);
                            }
                        }
                    }
                    if (((ContactListFragment) this.target).filteredContacts.size() > 0) {
                        ((ArrayList) this.extra).add(((ContactListFragment) this.target).filteredContacts);
                    }
                    if (((ContactListFragment) this.target).filteredSections.size() > 0) {
                        ((ArrayList) this.extra).add(((ContactListFragment) this.target).filteredSections);
                    }
                }
                // This is also reached when AdUtils.contacts is empty: extra then gets nothing,
                // yet CallUiTask kind 5 is still posted if searchThread is live.
                if (((ContactListFragment) this.target).searchThread == null || ((ContactListFragment) this.target).searchThread.isInterrupted()) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new CallUiTask(this, 5));
                return;
        }
    }
}
