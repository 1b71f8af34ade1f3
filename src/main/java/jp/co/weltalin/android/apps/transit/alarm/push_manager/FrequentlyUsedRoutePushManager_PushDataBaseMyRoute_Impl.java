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

/**
 * Room database holding the my-route PushData table at schema version 1.
 */
@SuppressWarnings("unchecked")
public final class FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl extends FrequentlyUsedRoutePushManager.PushDataBaseMyRoute {
    /**
     * Volatile so the double-checked lazy creation in getPushDao publishes a fully built DAO to
     * other threads.
     */
    public volatile RoutePushDataDao _dao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // Version 1; changing the PushData schema needs a higher version plus a migration, or the
        // open fails validation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // time is the autoincrement primary key; every column is NOT NULL, so inserts must
                // supply condition, start, goal and via.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PushData` (`time` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `condition` TEXT NOT NULL, `start` TEXT NOT NULL, `goal` TEXT NOT NULL, `via` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 records the identity hash; it must equal the first hash passed to
                // RoomOpenHelper below, or Room treats the schema as changed.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49cbd34c4d72c0f28c3702537d63a98a')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // The table is dropped first, then each callback is told about the destructive
                // migration.
                _db.execSQL("DROP TABLE IF EXISTS `PushData`");
                if (FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                if (FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker and callbacks run, so they see
                // the open database.
                FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl.this.mDatabase = _db;
                FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl.this.internalInitInvalidationTracker(_db);
                if (FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        FrequentlyUsedRoutePushManager_PushDataBaseMyRoute_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // Runs before any migration step.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // Expected schema. The fourth argument is the primary key position: 1 for time, 0
                // for columns outside the key.
                final HashMap<String, TableInfo.Column> _columnsPushData = new HashMap<String, TableInfo.Column>(5);
                _columnsPushData.put("time", new TableInfo.Column("time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushData.put("condition", new TableInfo.Column("condition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushData.put("start", new TableInfo.Column("start", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushData.put("goal", new TableInfo.Column("goal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushData.put("via", new TableInfo.Column("via", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPushData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPushData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPushData = new TableInfo("PushData", _columnsPushData, _foreignKeysPushData, _indicesPushData);
                final TableInfo _existingPushData = TableInfo.read(_db, "PushData");
                // A mismatch returns failure with both expected and found layouts, so the open
                // reports exactly which part differs.
                if (! _infoPushData.equals(_existingPushData)) {
                    return new RoomOpenHelper.ValidationResult(false, "PushData(jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedRoutePushManager.RoutePushRecord).\n"
                            + " Expected:\n" + _infoPushData + "\n"
                            + " Found:\n" + _existingPushData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "49cbd34c4d72c0f28c3702537d63a98a", "49cbd34c4d72c0f28c3702537d63a98a");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only PushData is tracked; there are no shadow or view tables to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PushData");
    }

    @Override
    public void clearAllTables() {
        // Must run off the main thread; the assertion throws there unless main-thread queries are
        // allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete is committed only if setTransactionSuccessful is reached; otherwise
            // endTransaction rolls it back.
            _db.execSQL("DELETE FROM `PushData`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpointing after the transaction ends moves the deletion from the WAL file into
            // the main database file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public FrequentlyUsedRoutePushManager.PushDataDao dao() {
        // Double-checked: the lock is taken only on the first call, and the second null check
        // stops two threads from building two DAOs.
        if (_dao != null) {
            return _dao;
        } else {
            synchronized(this) {
                if(_dao == null) {
                    _dao = new RoutePushDataDao(this);
                }
                return _dao;
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
	      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
	    // No auto migrations are defined, so the list is always empty.
	    return new ArrayList<>();
	}

	@Override
	@NonNull
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
	    return new HashSet<>();
	}

	@Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters.
        _typeConvertersMap.put(FrequentlyUsedRoutePushManager.PushDataDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }
}
