package m3;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;

/**
 * Shape that app.task2.TaskRunnable kind 3 reads: WorkManager's progress updater (its log tag and
 * its database, both kept package-private by the library).
 */
public abstract class v_2 {
    public static final String c = Logger.tagWithPrefix("WorkProgressUpdater");
    public Database a;

    /** WorkManager's database, with the progress DAO seen through its private parts. */
    public abstract static class Database extends WorkDatabase {
        public abstract l3.o_2 u();
    }
}
