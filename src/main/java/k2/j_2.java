package k2;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Shape that app.task.TaskRunnable kind 6 reads: the private parts of Room's InvalidationTracker
 * (its database, pending-refresh flag, cleanup statement and observer map). Nothing in the app
 * creates one; the app's own tracker is Room's, built in DBApp_Impl.
 */
public abstract class j_2 {
    public Database a;
    public AtomicBoolean f;
    public SupportSQLiteStatement h;
    public SafeIterableMap k;

    /** Opens the tracker's database state on first use; false while the database is not open. */
    public abstract boolean c();

    /** The tracked database, with the read/write lock Room keeps private. */
    public abstract static class Database extends RoomDatabase {
        public ReentrantReadWriteLock i;
    }
}
