/*
 * Room database holding two tables, GpsTable and PoiShapeInfoTable, at schema version 1.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops, opens and validates those
 * tables. createInvalidationTracker registers the same two table names, so observers hear about
 * writes to them. Each DAO getter builds one instance on first use and returns it to every later
 * caller of this database object. clearAllTables empties both tables and then compacts the file.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data;

import androidx.annotation.NonNull;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.weltalin.android.haas.storevisit.polygon.data.database.PoiShapeInfoDao;
import jp.co.weltalin.android.haas.storevisit.polygon.data.database.PoiShapeInfoDao_Impl;

public final class SdkDatabase_Impl extends SdkDatabase {
  /**
   * Filled lazily by getGpsDao. It is volatile so that the unlocked null check sees a fully built
   * instance written by another thread.
   */
  private volatile GpsDao _gpsDao;

  /**
   * Filled lazily by getPoiShapeInfoDao, in the same way as _gpsDao.
   */
  private volatile PoiShapeInfoDao _poiShapeInfoDao;

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread unless main-thread queries were allowed, since the
    // deletes and VACUUM below block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables end up empty or, on an
      // exception, neither change is committed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `GpsTable`");
      _db.execSQL("DELETE FROM `PoiShapeInfoTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the checkpoint sees the committed deletes. FULL moves the
      // write-ahead log back into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still active.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two table names are tracked. There are no shadow tables or views, hence the empty
    // maps.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GpsTable","PoiShapeInfoTable");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given here is the schema version that RoomOpenHelper compares with the file's stored
    // version to choose between create, migrate or plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // sendTime is the only nullable column in either table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GpsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `sendTime` INTEGER)");
        // lat and lng together form the primary key, so there is one row per coordinate pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PoiShapeInfoTable` (`lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `path` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `lastModified` TEXT NOT NULL, `length` INTEGER NOT NULL, PRIMARY KEY(`lat`, `lng`))");
        // room_master_table holds a single row with id 42. Its identity_hash must equal the first
        // hash string passed to RoomOpenHelper below, or Room rejects the file on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b157580d0488ef5aff3b19704df9f9dd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the tables without keeping their data, then tells each registered callback that a
        // destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `GpsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `PoiShapeInfoTable`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened connection and sets up invalidation tracking on it before any user
        // callback sees the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step; onPostMigrate has no matching work.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsGpsTable = new HashMap<String, TableInfo.Column>(4);
        // The fourth argument is the column's position in the primary key, or 0 when the column is
        // not part of it; id is position 1.
        _columnsGpsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsTable.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsTable.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGpsTable.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGpsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGpsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGpsTable = new TableInfo("GpsTable", _columnsGpsTable, _foreignKeysGpsTable, _indicesGpsTable);
        final TableInfo _existingGpsTable = TableInfo.read(_db, "GpsTable");
        if (!_infoGpsTable.equals(_existingGpsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "GpsTable(jp.co.weltalin.android.haas.storevisit.polygon.data.GpsTable).\n"
                  + " Expected:\n" + _infoGpsTable + "\n"
                  + " Found:\n" + _existingGpsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPoiShapeInfoTable = new HashMap<String, TableInfo.Column>(6);
        // lat is key position 1 and lng is position 2, matching PRIMARY KEY(`lat`, `lng`) in
        // createAllTables. Swapping the two positions would fail validation.
        _columnsPoiShapeInfoTable.put("lat", new TableInfo.Column("lat", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiShapeInfoTable.put("lng", new TableInfo.Column("lng", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiShapeInfoTable.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiShapeInfoTable.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiShapeInfoTable.put("lastModified", new TableInfo.Column("lastModified", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiShapeInfoTable.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoiShapeInfoTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoiShapeInfoTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPoiShapeInfoTable = new TableInfo("PoiShapeInfoTable", _columnsPoiShapeInfoTable, _foreignKeysPoiShapeInfoTable, _indicesPoiShapeInfoTable);
        final TableInfo _existingPoiShapeInfoTable = TableInfo.read(_db, "PoiShapeInfoTable");
        if (!_infoPoiShapeInfoTable.equals(_existingPoiShapeInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "PoiShapeInfoTable(jp.co.weltalin.android.haas.storevisit.polygon.data.database.PoiShapeInfoTable).\n"
                  + " Expected:\n" + _infoPoiShapeInfoTable + "\n"
                  + " Found:\n" + _existingPoiShapeInfoTable);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b157580d0488ef5aff3b19704df9f9dd", "7459d0e60cb0e377eb95993a01082ef1");
    // The file name comes from the configuration. The callback is the RoomOpenHelper built above,
    // so every create, open and migrate event goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GpsDao.class, GpsDao_Impl.getRequiredConverters());
    // Each DAO supplies the converter classes it needs; PoiShapeInfoDao_Impl returns an empty
    // list.
    _typeConvertersMap.put(PoiShapeInfoDao.class, PoiShapeInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public GpsDao getGpsDao() {
    // Once the DAO exists it is returned without taking the lock.
    if (_gpsDao != null) {
      return _gpsDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both pass the first check still create
        // only one GpsDao_Impl.
        if(_gpsDao == null) {
          _gpsDao = new GpsDao_Impl(this);
        }
        return _gpsDao;
      }
    }
  }

  @Override
  public PoiShapeInfoDao getPoiShapeInfoDao() {
    if (_poiShapeInfoDao != null) {
      return _poiShapeInfoDao;
    } else {
      synchronized(this) {
        // The same second check as in getGpsDao, so only one PoiShapeInfoDao_Impl is created.
        if(_poiShapeInfoDao == null) {
          _poiShapeInfoDao = new PoiShapeInfoDao_Impl(this);
        }
        return _poiShapeInfoDao;
      }
    }
  }
}
