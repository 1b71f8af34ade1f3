/*
 * Backs a single-table Room database at version 1, whose HistorySetData rows pair a start and a
 * goal, each with a station id, keyword and navigation type, plus an input count, keyed by an
 * autoincrement updatedate. createOpenHelper builds a delegate that creates, drops and validates
 * that table and forwards lifecycle events to registered callbacks. clearAllTables empties the
 * table and compacts the file, and getHistorySetDao hands every caller the same lazily built DAO.
 * The hash inserted by createAllTables must stay equal to the identity hash passed to
 * RoomOpenHelper, since Room compares the stored value on open.
 */
package jp.co.weltalin.android.apps.transit.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HistorySet_HistorySetDataBase_Impl extends HistorySet.HistorySetDataBase {
    /**
     * Volatile, so the unlocked read in getHistorySetDao sees a DAO fully constructed by another
     * thread.
     */
    public volatile HistorySetDaoImpl historySetDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Delegate(1) fixes the schema version at 1; the two trailing strings are the identity
        // hash and the legacy hash that RoomOpenHelper checks against room_master_table.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Every column is NOT NULL, and updatedate is the autoincrement key, so two rows
                // can never share an updatedate value.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `HistorySetData` (`updatedate` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_station_id` TEXT NOT NULL, `start_keyword` TEXT NOT NULL, `start_navi_type` INTEGER NOT NULL, `goal_station_id` TEXT NOT NULL, `goal_keyword` TEXT NOT NULL, `goal_navi_type` INTEGER NOT NULL, `input_count` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room keeps the schema identity in this single fixed row; INSERT OR REPLACE
                // leaves exactly one row even if the tables are recreated.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b559321f45d7561389c1aff18364bb0d')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `HistorySetData`");
                // Callbacks hear of the destructive migration only after the table is dropped; a
                // null callback list skips them.
                if (HistorySet_HistorySetDataBase_Impl.this.mCallbacks != null) {
                    Iterator it = HistorySet_HistorySetDataBase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (HistorySet_HistorySetDataBase_Impl.this.mCallbacks != null) {
                    Iterator it = HistorySet_HistorySetDataBase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Records the opened connection and starts invalidation tracking on it before any
                // onOpen callback runs.
                HistorySet_HistorySetDataBase_Impl.this.mDatabase = supportSQLiteDatabase;
                HistorySet_HistorySetDataBase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (HistorySet_HistorySetDataBase_Impl.this.mCallbacks != null) {
                    Iterator it = HistorySet_HistorySetDataBase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Clears Room's full-text-search sync triggers before a migration step runs.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected column layout, giving type, NOT NULL flag, primary-key position (1 only
                // for updatedate) and no default value; it is compared with what TableInfo.read
                // finds in the live table.
                HashMap hashMap = new HashMap(8);
                hashMap.put("updatedate", new TableInfo.Column("updatedate", "INTEGER", true, 1, null, 1));
                hashMap.put("start_station_id", new TableInfo.Column("start_station_id", "TEXT", true, 0, null, 1));
                hashMap.put("start_keyword", new TableInfo.Column("start_keyword", "TEXT", true, 0, null, 1));
                hashMap.put("start_navi_type", new TableInfo.Column("start_navi_type", "INTEGER", true, 0, null, 1));
                hashMap.put("goal_station_id", new TableInfo.Column("goal_station_id", "TEXT", true, 0, null, 1));
                hashMap.put("goal_keyword", new TableInfo.Column("goal_keyword", "TEXT", true, 0, null, 1));
                hashMap.put("goal_navi_type", new TableInfo.Column("goal_navi_type", "INTEGER", true, 0, null, 1));
                hashMap.put("input_count", new TableInfo.Column("input_count", "INTEGER", true, 0, null, 1));
                // Both expected sets are empty, so the live table must have no foreign keys or
                // indices to pass.
                HashSet foreignKeys = new HashSet(0);
                HashSet hashSet = new HashSet(0);
                TableInfo tableInfo = new TableInfo("HistorySetData", hashMap, foreignKeys, hashSet);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "HistorySetData");
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // A mismatch is returned with both layouts in the message rather than thrown here;
                // RoomOpenHelper decides how to fail.
                return new RoomOpenHelper.ValidationResult(false, "HistorySetData(jp.co.weltalin.android.apps.transit.db.HistorySet.HistorySetData).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "b559321f45d7561389c1aff18364bb0d", "a8c3110e527b21575cbfc4c79d772958")).build());
    }

    @Override
    public final void clearAllTables() {
        // Refuses to run on the main thread; the delete runs inside a Room transaction so that
        // endTransaction can notify invalidation observers.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `HistorySetData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // These steps run even when the delete failed: a full WAL checkpoint, then VACUUM to
            // reclaim space, but only when no outer transaction is open, since SQLite cannot
            // VACUUM inside one.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Watches only HistorySetData, with empty shadow-table and view maps.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "HistorySetData");
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO is registered with an empty list because it needs no type converters.
        hashMap.put(HistorySet.HistorySetDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final HistorySet.HistorySetDao getHistorySetDao() {
        HistorySet.HistorySetDao historySetDao;
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the
        // synchronized re-check makes racing first callers share one instance.
        if (this.historySetDao != null) {
            return this.historySetDao;
        }
        synchronized (this) {
            if (this.historySetDao == null) {
                this.historySetDao = new HistorySetDaoImpl(this);
            }
            historySetDao = this.historySetDao;
        }
        return historySetDao;
    }
}
