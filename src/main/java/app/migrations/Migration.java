package app.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;

// Base migration class, holds start and end versions
public abstract class Migration {
    /**
     * The versions are stored as given; nothing checks their order.
     */
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(SupportSQLiteDatabase database);
}
