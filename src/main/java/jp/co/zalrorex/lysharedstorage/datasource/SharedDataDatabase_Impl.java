/*
 * Room database implementation for one table, shared_data, keyed by data_key, with a blob value
 * and the package name it came from. createOpenHelper wires a RoomOpenHelper delegate at schema
 * version 1 that creates, drops and validates that schema and forwards create, open and
 * destructive-migration events to registered callbacks. The invalidation tracker watches
 * shared_data, and clearAllTables empties it inside a transaction. No type converters,
 * auto-migrations or auto-migration specs are required.
 */
package jp.co.zalrorex.lysharedstorage.datasource;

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

import app.storage.SharedDataDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SharedDataDatabase_Impl extends SharedDataDatabase {

  @Override
  @NonNull
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // Schema version 1; RoomOpenHelper compares the identity hash passed after the delegate with
    // the one stored in room_master_table to detect a schema that does not match this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // data_key is the primary key, so a second row with the same key conflicts; all three
        // columns are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shared_data` (`data_key` TEXT NOT NULL, `raw_value` BLOB NOT NULL, `from_package_name` TEXT NOT NULL, PRIMARY KEY(`data_key`))");
        // Room's bookkeeping table keeps the schema identity hash that is checked when the
        // database opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42, so running creation again overwrites
        // the stored hash instead of adding a row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '654f6ccf8b55c1d61fe24fa25be3fd89')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Only shared_data is dropped; room_master_table stays, and registered callbacks are then
        // told a destructive migration happened.
        db.execSQL("DROP TABLE IF EXISTS `shared_data`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The open database is stored and the invalidation tracker set up before user onOpen
        // callbacks run, so those callbacks see a ready instance.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Removes the sync triggers Room adds for FTS tables before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Expected shape of shared_data: data_key has primary-key position 1, and the other two
        // columns have 0, meaning they are not part of the key.
        final HashMap<String, TableInfo.Column> _columnsSharedData = new HashMap<String, TableInfo.Column>(3);
        _columnsSharedData.put("data_key", new TableInfo.Column("data_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedData.put("raw_value", new TableInfo.Column("raw_value", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSharedData.put("from_package_name", new TableInfo.Column("from_package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSharedData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSharedData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSharedData = new TableInfo("shared_data", _columnsSharedData, _foreignKeysSharedData, _indicesSharedData);
        // Reads the live table description and compares it with the expected TableInfo; any
        // difference in columns, types, nullability, key position, foreign keys or indices fails
        // validation.
        final TableInfo _existingSharedData = TableInfo.read(db, "shared_data");
        if (!_infoSharedData.equals(_existingSharedData)) {
          // The message names the table and its entity class and prints both the expected and the
          // found schema, so the mismatch can be seen directly.
          return new RoomOpenHelper.ValidationResult(false, "shared_data(jp.co.zalrorex.lysharedstorage.datasource.SharedData).\n"
                  + " Expected:\n" + _infoSharedData + "\n"
                  + " Found:\n" + _existingSharedData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "654f6ccf8b55c1d61fe24fa25be3fd89", "468d27b11e802d9c8fba1c8557424b95");
    // The database file name comes from config.name; with a null name SupportSQLiteOpenHelper
    // opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The concrete helper comes from the configured factory, so the SQLite backend is chosen by
    // the DatabaseConfiguration, not here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views, so only shared_data is
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "shared_data");
  }

  @Override
  public final void clearAllTables() {
    // Fails on the main thread unless the database allows main-thread queries, because the delete,
    // checkpoint and VACUUM block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction in finally commits only if setTransactionSuccessful was reached; an
      // exception from the delete rolls it back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `shared_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint and then VACUUM shrink the file; VACUUM cannot run inside a
      // transaction, so it is skipped when the caller still has an outer transaction open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // SharedDataDao needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(SharedDataDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public final List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // No auto-migrations are defined; each call returns a new empty mutable list.
    return _autoMigrations;
  }
}
