package app.observer;

import android.content.pm.PackageManager;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.RoomSQLiteQuery;

import com.zentarel.phonecontacts.addressbook.BoloApplication;

import app.calllog.CallHistoryFragment;
import app.contacts.data.CallLogDao;
import app.contacts.data.CallLogRecord;
import app.contacts.data.DatabaseHolder;
import app.contacts.data.SerialExecutorHolder;

import java.util.HashSet;

/**
 * Watches the system call log for the history tab. Each change re-syncs the local CallLogDbModel
 * mirror on the shared serial executor: new calls are added, calls gone from the system log are
 * removed. Then the first-load flag is cleared and the history list is told to reload.
 */
public final class CallLogObserver extends ContentObserver implements Runnable {
    public final CallHistoryFragment fragment;
    public final Context context;

    public CallLogObserver(CallHistoryFragment fragment) {
        super(new Handler(Looper.getMainLooper()));
        this.fragment = fragment;
        this.context = fragment.requireContext().getApplicationContext();
    }

    @Override
    public final void onChange(boolean selfChange) {
        SerialExecutorHolder.getInstance().executor.execute(this);
    }

    @Override
    public final void run() {
        try {
            sync(context);
        } catch (Exception e) {
            // No call-log permission or provider: the mirror stays as it is.
        }
        // The first load is over: from now on every change of the table reaches the list, which
        // is told to reload ("callLogUpdate").
        BoloApplication.instance.putBooleanPref("isFirstLoad", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("callLogUpdate"));
    }

    /** Copies every system call-log row missing from the mirror, then drops rows no longer there. */
    public static void sync(Context context) {
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC");
        if (cursor == null) {
            return;
        }
        CallLogDao dao = DatabaseHolder.getDatabase(context).database.callLogDao();
        HashSet<String> ids = new HashSet<>();
        try {
            while (cursor.moveToNext()) {
                CallLogRecord record = new CallLogRecord();
                record.callId = text(cursor, CallLog.Calls._ID);
                record.callNumber = text(cursor, CallLog.Calls.NUMBER);
                record.displayName = text(cursor, CallLog.Calls.CACHED_NAME);
                record.callType = text(cursor, CallLog.Calls.TYPE);
                record.date = text(cursor, CallLog.Calls.DATE);
                record.duration = text(cursor, CallLog.Calls.DURATION);
                record.simName = text(cursor, CallLog.Calls.PHONE_ACCOUNT_ID);
                record.imgUri = text(cursor, CallLog.Calls.CACHED_PHOTO_URI);
                record.contactType = text(cursor, CallLog.Calls.CACHED_NUMBER_TYPE);
                // Without a cached name the contacts are asked for the number's name and photo.
                if (record.displayName == null && record.callNumber != null && !record.callNumber.isEmpty()
                        && context.checkSelfPermission("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    Cursor contact = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(record.callNumber)),
                            new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI}, null, null, null);
                    if (contact != null) {
                        if (contact.moveToFirst()) {
                            record.displayName = contact.getString(0);
                            record.imgUri = contact.getString(1);
                        }
                        contact.close();
                    }
                }
                ids.add(record.callId);
                dao.insertIfAbsent(record);
            }
        } finally {
            cursor.close();
        }
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT callId FROM CallLogDbModel", 0);
        HashSet<String> gone = new HashSet<>();
        Cursor stored = dao.database.query(query);
        try {
            while (stored.moveToNext()) {
                if (!ids.contains(stored.getString(0))) {
                    gone.add(stored.getString(0));
                }
            }
        } finally {
            stored.close();
            query.release();
        }
        for (String callId : gone) {
            dao.deleteByCallId(callId);
        }
    }

    /** The column's text, or null when the column is absent or NULL. */
    public static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }
}
