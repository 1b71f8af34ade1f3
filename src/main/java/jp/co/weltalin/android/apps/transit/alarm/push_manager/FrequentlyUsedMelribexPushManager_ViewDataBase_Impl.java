/*
 * Defines a Room database holding only the ViewData table at schema version 1, built the same way
 * as its PushData counterpart. The open helper's delegate creates or drops ViewData, checks an
 * existing file's shape, and relays create, open and destructive-migration events to registered
 * callbacks. The invalidation tracker watches ViewData, clearAllTables deletes its rows, and
 * getViewDao returns a single lazily created DAO per database instance.
 */
package jp.co.weltalin.android.apps.transit.alarm.push_manager;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class FrequentlyUsedMelribexPushManager_ViewDataBase_Impl extends FrequentlyUsedMelribexPushManager.ViewDataBase {
    /**
     * Null until getViewDao first runs. Volatile so readers on other threads never see a
     * half-built DAO through the unlocked check.
     */
    public volatile ViewDataDaoImpl _viewDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // Version 1 with its own identity and legacy hashes. A file written for the PushData
        // schema carries a different stored hash and fails the check.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // time is an autoincrement key, and railid is required text, so each insert must
                // supply railid.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ViewData` (`time` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `railid` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores this schema's identity hash in row 42. It must stay equal to the identity
                // hash literal passed to RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4d48bc80c66d29d070f9e777825d3039')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Drops only ViewData, then notifies callbacks of the destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `ViewData`");
                // mCallbacks may be null. Each callback loop reads the size once and calls in list
                // order.
                if (FrequentlyUsedMelribexPushManager_ViewDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = FrequentlyUsedMelribexPushManager_ViewDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        FrequentlyUsedMelribexPushManager_ViewDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                if (FrequentlyUsedMelribexPushManager_ViewDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = FrequentlyUsedMelribexPushManager_ViewDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        FrequentlyUsedMelribexPushManager_ViewDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // The database is recorded and tracking initialised before user callbacks see
                // onOpen.
                FrequentlyUsedMelribexPushManager_ViewDataBase_Impl.this.mDatabase = _db;
                FrequentlyUsedMelribexPushManager_ViewDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (FrequentlyUsedMelribexPushManager_ViewDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = FrequentlyUsedMelribexPushManager_ViewDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        FrequentlyUsedMelribexPushManager_ViewDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // Clears any FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // The expected shape is two NOT NULL columns, with time as key position 1 and
                // railid outside the key (0). Example: an existing table with an extra column
                // reads back unequal and is reported as a mismatch.
                final HashMap<String, TableInfo.Column> _columnsViewData = new HashMap<String, TableInfo.Column>(2);
                _columnsViewData.put("time", new TableInfo.Column("time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsViewData.put("railid", new TableInfo.Column("railid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysViewData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesViewData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoViewData = new TableInfo("ViewData", _columnsViewData, _foreignKeysViewData, _indicesViewData);
                final TableInfo _existingViewData = TableInfo.read(_db, "ViewData");
                // On mismatch the result carries expected and found descriptions, and
                // RoomOpenHelper fails rather than opening.
                if (! _infoViewData.equals(_existingViewData)) {
                    return new RoomOpenHelper.ValidationResult(false, "ViewData(jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedMelribexPushManager.ViewData).\n"
                            + " Expected:\n" + _infoViewData + "\n"
                            + " Found:\n" + _existingViewData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4d48bc80c66d29d070f9e777825d3039", "b2f9e672afb5a0d336411c61eb770c23");
        // A null configuration name produces an in-memory database, otherwise a file of that name.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // With no shadow tables or views, observers are notified only for writes to ViewData.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ViewData");
    }

    @Override
    public void clearAllTables() {
        // Blocking work, so main-thread callers are rejected unless main-thread queries were
        // allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Empties ViewData within a transaction and leaves the table in place.
            _db.execSQL("DELETE FROM `ViewData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction closes, even on failure. The checkpoint flushes the
            // write-ahead log, and VACUUM is skipped while an enclosing transaction is still open,
            // since SQLite rejects it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public FrequentlyUsedMelribexPushManager.ViewDataDao getViewDao() {
        // Fast unlocked return once built. Otherwise the lock and second null check ensure only
        // one ViewDataDaoImpl is ever assigned.
        if (_viewDao != null) {
            return _viewDao;
        } else {
            synchronized(this) {
                if(_viewDao == null) {
                    _viewDao = new ViewDataDaoImpl(this);
                }
                return _viewDao;
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
	      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
	    // No automatic migrations exist, so no migrations or specs are returned.
	    return new ArrayList<>();
	}

	@Override
	@NonNull
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
	    return new HashSet<>();
	}

	@Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Lists the DAO as requiring no type converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(FrequentlyUsedMelribexPushManager.ViewDataDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }
}
