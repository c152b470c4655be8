/*
 * Gives Room the SQL text and the argument binding needed to insert one row, and kind chooses the
 * table. Room prepares the statement from createQuery and then calls bind for each entity, so both
 * switches must agree on kind and on column order. An entity of the wrong class for its kind fails
 * with ClassCastException in bind.
 */
package app.store;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTag;

import app.contacts.data.CallLogRecord;
import app.contacts.data.SpeedDialModel;
import app.contacts.data.StatRecord;

/**
 * Room insert statement for one entity, picked by kind: 0 Dependency, 6 WorkTag, 7 CallLogDbModel
 * (CallLogRecord), 8 ContactSearchModel (StatRecord), 9 SpeedDialModel. An id of 0 is bound as
 * NULL so SQLite assigns the next one.
 */
public final class b_2 extends EntityInsertionAdapter {
    public final Object dao;
    public final int kind;

    public b_2(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // The two WorkManager tables use OR IGNORE, so a row that breaks a constraint, such as a
        // repeated key, is skipped silently. The app's own tables use OR ABORT, so the same case
        // makes the insert fail with an exception.
        switch (kind) {
            case 0:
                return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
            case 6:
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
            case 7:
                // A nonzero id such as 5 passes through nullif unchanged. An insert that reuses an
                // existing id therefore hits OR ABORT and throws.
                return "INSERT OR ABORT INTO `CallLogDbModel` (`id`,`callId`,`callNumber`,`displayName`,`callType`,`date`,`duration`,`simName`,`imgUri`,`contactType`,`colorCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 8:
                return "INSERT OR ABORT INTO `ContactSearchModel` (`id`,`name`,`searchTime`) VALUES (nullif(?, 0),?,?)";
            default:
                return "INSERT OR ABORT INTO `SpeedDialModel` (`id`,`dialNo`,`name`,`number`,`photoUri`) VALUES (nullif(?, 0),?,?,?,?)";
        }
    }

    /** Binds value at position, or NULL when it is null. */
    public static void bind(SupportSQLiteStatement statement, int position, String value) {
        if (value == null) {
            statement.bindNull(position);
        } else {
            statement.bindString(position, value);
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Positions start at 1 and follow the column list that createQuery gives for the same
        // kind. Adding a column means changing both places together.
        switch (kind) {
            case 0: {
                Dependency dependency = (Dependency) entity;
                bind(statement, 1, dependency.workSpecId);
                bind(statement, 2, dependency.prerequisiteId);
                return;
            }
            case 6: {
                WorkTag tag = (WorkTag) entity;
                bind(statement, 1, tag.getTag());
                bind(statement, 2, tag.getWorkSpecId());
                return;
            }
            case 7: {
                CallLogRecord record = (CallLogRecord) entity;
                // Only id and colorCode are bound as numbers. Every other field goes through the
                // string bind, which turns null into SQL NULL.
                statement.bindLong(1, record.id);
                bind(statement, 2, record.callId);
                bind(statement, 3, record.callNumber);
                bind(statement, 4, record.displayName);
                bind(statement, 5, record.callType);
                bind(statement, 6, record.date);
                bind(statement, 7, record.duration);
                bind(statement, 8, record.simName);
                bind(statement, 9, record.imgUri);
                bind(statement, 10, record.contactType);
                statement.bindLong(11, record.colorCode);
                return;
            }
            case 8: {
                StatRecord search = (StatRecord) entity;
                // The values are bound in the order id, name, searchTime. count fills id, so 0
                // lets SQLite assign one, label fills name and timestamp fills searchTime.
                statement.bindLong(1, search.count);
                bind(statement, 2, search.label);
                statement.bindLong(3, search.timestamp);
                return;
            }
            // Any kind other than 0, 6, 7 or 8 lands here and in the default of createQuery, so
            // both treat the entity as a SpeedDialModel.
            default: {
                SpeedDialModel model = (SpeedDialModel) entity;
                statement.bindLong(1, model.id);
                bind(statement, 2, model.getDialNo());
                bind(statement, 3, model.getName());
                bind(statement, 4, model.getNumber());
                bind(statement, 5, model.getPhotoUri());
            }
        }
    }
}
