package d3;

import android.os.Handler;

import androidx.room.RoomDatabase;

import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;

import app.contacts.data.DatabaseHolder;
import app.contacts.data.StatRecord;
import app.contacts.data.WorkTagDaoImpl;

/**
 * Background step of the search screen; kind 1 keeps a query as a recent search: the
 * ContactSearchModel row is inserted unless one with the same name exists, then the recent list
 * is reloaded on the handler's thread.
 */
public final class SaveSearchTask implements Runnable {
    public final SearchActivity activity;
    public final String query;
    public final StatRecord record;
    public final Handler handler;
    public final int kind;

    public SaveSearchTask(SearchActivity activity, String query, StatRecord record, Handler handler, int kind) {
        this.activity = activity;
        this.query = query;
        this.record = record;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                WorkTagDaoImpl dao = DatabaseHolder.getDatabase(activity).database.getSearchDao();
                if (!dao.existsByName(query)) {
                    RoomDatabase database = dao.database;
                    database.beginTransaction();
                    try {
                        dao.insertionAdapter.insert(record);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                handler.post(activity::loadRecents);
                return;
            }
            default:
        }
    }
}
