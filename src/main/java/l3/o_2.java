package l3;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * Shape that app.task2.TaskRunnable kind 3 reads: WorkManager's generated progress DAO (its
 * database and insertion adapter, both private in the library).
 */
public abstract class o_2 {
    public RoomDatabase a;
    public EntityInsertionAdapter b;
}
