/*
 * Backs a single-table Room database at version 1, whose SpotSearchHistoryData rows hold a name,
 * an optional id and gid, a type, a navigation type and an update date, keyed by an autoincrement
 * key column. createOpenHelper's delegate creates, drops and validates that table and relays
 * lifecycle events to registered callbacks. clearAllTables deletes every row and compacts the
 * file, and getSpotSearchHistoryDao returns one shared, lazily built DAO. The hash inserted into
 * room_master_table must match the identity hash handed to RoomOpenHelper for the stored schema to
 * be accepted on open.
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

public final class SpotSearchHistory_SpotSearchHistoryDatabase_Impl extends SpotSearchHistory.SpotSearchHistoryDatabase {
    /**
     * Volatile, so a thread taking the unlocked path in getSpotSearchHistoryDao never sees a
     * half-built DAO.
     */
    public volatile SpotSearchHistoryDaoImpl spotSearchHistoryDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Schema version 1; the trailing pair is the identity hash and the legacy hash that
        // RoomOpenHelper compares with the stored one.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // id and gid are the only nullable columns; key is an autoincrement surrogate with
                // no unique constraint elsewhere, so rows with equal name, id or gid can coexist.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `SpotSearchHistoryData` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `id` TEXT, `gid` TEXT, `type` INTEGER NOT NULL, `navi_type` INTEGER NOT NULL, `update_date` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // One fixed row holds the schema identity; INSERT OR REPLACE keeps it single.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c8b6ae0f9ad758762ae50b55ac5dfb72')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `SpotSearchHistoryData`");
                // Observers learn of the destructive migration after the drop; with no callbacks
                // registered the loop is skipped.
                if (SpotSearchHistory_SpotSearchHistoryDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = SpotSearchHistory_SpotSearchHistoryDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (SpotSearchHistory_SpotSearchHistoryDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = SpotSearchHistory_SpotSearchHistoryDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The connection is stored and invalidation tracking started before user onOpen
                // callbacks see the database.
                SpotSearchHistory_SpotSearchHistoryDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                SpotSearchHistory_SpotSearchHistoryDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (SpotSearchHistory_SpotSearchHistoryDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = SpotSearchHistory_SpotSearchHistoryDatabase_Impl.this.mCallbacks.iterator();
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
                // Drops Room's FTS sync triggers ahead of migration.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Seven expected columns; the false NOT NULL flags on id and gid must match the
                // live table, so making either NOT NULL there would fail validation.
                HashMap hashMap = new HashMap(7);
                hashMap.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
                hashMap.put("gid", new TableInfo.Column("gid", "TEXT", false, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap.put("navi_type", new TableInfo.Column("navi_type", "INTEGER", true, 0, null, 1));
                hashMap.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, 1));
                // No foreign keys or indices are expected, so any found on the live table fail the
                // comparison.
                HashSet foreignKeys = new HashSet(0);
                HashSet hashSet = new HashSet(0);
                TableInfo tableInfo = new TableInfo("SpotSearchHistoryData", hashMap, foreignKeys, hashSet);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "SpotSearchHistoryData");
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // Returns the failure with expected and found layouts instead of throwing;
                // RoomOpenHelper acts on it.
                return new RoomOpenHelper.ValidationResult(false, "SpotSearchHistoryData(jp.co.weltalin.android.apps.transit.db.SpotSearchHistory.SpotSearchHistoryData).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "c8b6ae0f9ad758762ae50b55ac5dfb72", "1d2104f3c575bba52d4c0a6a6fa65526")).build());
    }

    @Override
    public final void clearAllTables() {
        // Main-thread calls are rejected, and the delete runs in a Room transaction so that ending
        // it notifies invalidation observers.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `SpotSearchHistoryData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The finally block checkpoints the WAL fully and vacuums only outside any enclosing
            // transaction, as SQLite forbids VACUUM inside one; both run even if the delete threw.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Tracks SpotSearchHistoryData alone, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "SpotSearchHistoryData");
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
        // This DAO needs no type converters, so it maps to an empty list.
        hashMap.put(SpotSearchHistory.SpotSearchHistoryDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final SpotSearchHistory.SpotSearchHistoryDao getSpotSearchHistoryDao() {
        SpotSearchHistory.SpotSearchHistoryDao spotSearchHistoryDao;
        // The fast path returns the cached DAO without locking; the locked re-check keeps
        // concurrent first calls from building two instances.
        if (this.spotSearchHistoryDao != null) {
            return this.spotSearchHistoryDao;
        }
        synchronized (this) {
            if (this.spotSearchHistoryDao == null) {
                this.spotSearchHistoryDao = new SpotSearchHistoryDaoImpl(this);
            }
            spotSearchHistoryDao = this.spotSearchHistoryDao;
        }
        return spotSearchHistoryDao;
    }
}
