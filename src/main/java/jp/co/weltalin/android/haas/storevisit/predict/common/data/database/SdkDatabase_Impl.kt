/*
 * Provides the Room implementation of SdkDatabase over four SQLite tables: GpsTable, two
 * prediction state tables keyed by a GpsTable row id, and PoiShapeInfoTable. createOpenHelper
 * gives Room an open helper whose delegate creates, drops, opens and validates this schema at
 * version 2. createInvalidationTracker names the same four tables so that observers learn of
 * writes. The two DAOs are built lazily against this instance and share its connection.
 * getAutoMigrations supplies the one migration from 1 to 2, and clearAllTables empties every table
 * inside a single transaction.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfoDao
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfoDao_Impl

public class SdkDatabase_Impl : SdkDatabase() {
  /**
   * Built on the first call to gpsDao() and reused after that. Kotlin's default lazy is
   * synchronized, so two threads making the first call at the same time still get one instance.
   */
  private val _gpsDao: Lazy<GpsDao> = lazy { GpsDao_Impl(this) }

  /**
   * Same lazy, single-instance rule as _gpsDao, serving poiShapeInfoDao().
   */
  private val _poiShapeInfoDao: Lazy<PoiShapeInfoDao> = lazy { PoiShapeInfoDao_Impl(this) }

  /**
   * Wraps a RoomOpenHelper delegate in a helper made by the factory in config. Room calls the
   * delegate when the database file is created, upgraded or opened.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 2 passed to the delegate is the schema version. It must match the tables defined below
    // and the top of the migration path from getAutoMigrations.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // AUTOINCREMENT keeps the ids of deleted rows from being reused. sendTime is the only
        // nullable column. source and appState have defaults, so inserts that omit them still
        // satisfy NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GpsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `measurementTime` INTEGER NOT NULL, `sendTime` INTEGER, `source` TEXT NOT NULL DEFAULT 'Unknown', `appState` TEXT NOT NULL DEFAULT 'UNKNOWN')")
        // Each GPS row has at most one polygon state, because gpsId is both the primary key and
        // the foreign key. ON DELETE CASCADE removes the state row when its GPS row is deleted,
        // but only while foreign keys are enabled, which onOpen does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PredictStatePolygonTable` (`gpsId` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`gpsId`), FOREIGN KEY(`gpsId`) REFERENCES `GpsTable`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Same shape and cascade rule as the polygon table, so a GPS row can carry one polygon
        // state and one area state at the same time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PredictStateAreaTable` (`gpsId` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`gpsId`), FOREIGN KEY(`gpsId`) REFERENCES `GpsTable`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The composite key stores lat and lng as TEXT, so two rows match only when both strings
        // are exactly equal.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PoiShapeInfoTable` (`lat` TEXT NOT NULL, `lng` TEXT NOT NULL, `path` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `lastModified` TEXT NOT NULL, `length` INTEGER NOT NULL, PRIMARY KEY(`lat`, `lng`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The value stored here must stay identical to the identity hash passed to RoomOpenHelper
        // after the delegate, or Room rejects the file on open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '79a82f422b6851a3e9214a8a59b07fb5')")
      }

      // Drops all four tables and then notifies every registered callback of the destructive
      // migration.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `GpsTable`")
        db.execSQL("DROP TABLE IF EXISTS `PredictStatePolygonTable`")
        db.execSQL("DROP TABLE IF EXISTS `PredictStateAreaTable`")
        db.execSQL("DROP TABLE IF EXISTS `PoiShapeInfoTable`")
        // mCallbacks is null when no callbacks were registered, so each loop over it checks for
        // null first.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Called for a brand-new file after createAllTables. It only forwards the event to the
      // registered callbacks.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Order matters here. mDatabase is set first so that the invalidation tracker and the
      // callbacks see the open connection. Foreign keys are then enabled, because SQLite leaves
      // them off on each new connection and the cascade rules would not fire otherwise. User
      // callbacks run last.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Removes any FTS sync triggers before a migration runs. No table in this schema is an FTS
      // table.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Compares each table's expected columns, foreign keys and indices with what TableInfo.read
      // finds in the file. It returns at the first mismatch with a message that holds both
      // descriptions, and Room then fails the open rather than run against a different schema.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Each Column gives its type, its NOT NULL flag, its position in the primary key (0 for
        // none, 1 for id) and its default as SQL text. These must mirror the CREATE statement, so
        // a change to one needs the same change to the other.
        val _columnsGpsTable: HashMap<String, TableInfo.Column> = HashMap(7)
        _columnsGpsTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("data", TableInfo.Column("data", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("measurementTime", TableInfo.Column("measurementTime", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("sendTime", TableInfo.Column("sendTime", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The default is written as SQL text with its quotes, matching DEFAULT 'Unknown' in the
        // table definition.
        _columnsGpsTable.put("source", TableInfo.Column("source", "TEXT", true, 0, "'Unknown'",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("appState", TableInfo.Column("appState", "TEXT", true, 0, "'UNKNOWN'",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGpsTable: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesGpsTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoGpsTable: TableInfo = TableInfo("GpsTable", _columnsGpsTable, _foreignKeysGpsTable,
            _indicesGpsTable)
        val _existingGpsTable: TableInfo = TableInfo.read(db, "GpsTable")
        if (!_infoGpsTable.equals(_existingGpsTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |GpsTable(jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable).
              | Expected:
              |""".trimMargin() + _infoGpsTable + """
              |
              | Found:
              |""".trimMargin() + _existingGpsTable)
        }
        val _columnsPredictStatePolygonTable: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsPredictStatePolygonTable.put("gpsId", TableInfo.Column("gpsId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPredictStatePolygonTable.put("state", TableInfo.Column("state", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPredictStatePolygonTable: HashSet<TableInfo.ForeignKey> = HashSet(1)
        // The arguments are, in order, the referenced table, the on-delete action, the on-update
        // action, the child columns and the parent columns. They match ON DELETE CASCADE and ON
        // UPDATE NO ACTION in the DDL.
        _foreignKeysPredictStatePolygonTable.add(TableInfo.ForeignKey("GpsTable", "CASCADE",
            "NO ACTION", listOf("gpsId"), listOf("id")))
        val _indicesPredictStatePolygonTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPredictStatePolygonTable: TableInfo = TableInfo("PredictStatePolygonTable",
            _columnsPredictStatePolygonTable, _foreignKeysPredictStatePolygonTable,
            _indicesPredictStatePolygonTable)
        val _existingPredictStatePolygonTable: TableInfo = TableInfo.read(db, "PredictStatePolygonTable")
        if (!_infoPredictStatePolygonTable.equals(_existingPredictStatePolygonTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |PredictStatePolygonTable(jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable).
              | Expected:
              |""".trimMargin() + _infoPredictStatePolygonTable + """
              |
              | Found:
              |""".trimMargin() + _existingPredictStatePolygonTable)
        }
        val _columnsPredictStateAreaTable: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsPredictStateAreaTable.put("gpsId", TableInfo.Column("gpsId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPredictStateAreaTable.put("state", TableInfo.Column("state", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPredictStateAreaTable: HashSet<TableInfo.ForeignKey> = HashSet(1)
        // Same foreign key as the polygon table, checked separately for the area table.
        _foreignKeysPredictStateAreaTable.add(TableInfo.ForeignKey("GpsTable", "CASCADE",
            "NO ACTION", listOf("gpsId"), listOf("id")))
        val _indicesPredictStateAreaTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPredictStateAreaTable: TableInfo = TableInfo("PredictStateAreaTable",
            _columnsPredictStateAreaTable, _foreignKeysPredictStateAreaTable,
            _indicesPredictStateAreaTable)
        val _existingPredictStateAreaTable: TableInfo = TableInfo.read(db, "PredictStateAreaTable")
        if (!_infoPredictStateAreaTable.equals(_existingPredictStateAreaTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |PredictStateAreaTable(jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable).
              | Expected:
              |""".trimMargin() + _infoPredictStateAreaTable + """
              |
              | Found:
              |""".trimMargin() + _existingPredictStateAreaTable)
        }
        val _columnsPoiShapeInfoTable: HashMap<String, TableInfo.Column> = HashMap(6)
        // lat has key position 1 and lng has key position 2, matching PRIMARY KEY(lat, lng).
        // Swapping the two numbers would fail validation.
        _columnsPoiShapeInfoTable.put("lat", TableInfo.Column("lat", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoiShapeInfoTable.put("lng", TableInfo.Column("lng", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoiShapeInfoTable.put("path", TableInfo.Column("path", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPoiShapeInfoTable.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoiShapeInfoTable.put("lastModified", TableInfo.Column("lastModified", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPoiShapeInfoTable.put("length", TableInfo.Column("length", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPoiShapeInfoTable: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesPoiShapeInfoTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoPoiShapeInfoTable: TableInfo = TableInfo("PoiShapeInfoTable",
            _columnsPoiShapeInfoTable, _foreignKeysPoiShapeInfoTable, _indicesPoiShapeInfoTable)
        val _existingPoiShapeInfoTable: TableInfo = TableInfo.read(db, "PoiShapeInfoTable")
        if (!_infoPoiShapeInfoTable.equals(_existingPoiShapeInfoTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |PoiShapeInfoTable(jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfoTable).
              | Expected:
              |""".trimMargin() + _infoPoiShapeInfoTable + """
              |
              | Found:
              |""".trimMargin() + _existingPoiShapeInfoTable)
        }
        // Reached only when all four tables match their expected form.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "79a82f422b6851a3e9214a8a59b07fb5", "1090510678c9fe8c49d91cd9bd19a452")
    // The helper opens the file named in config and routes its lifecycle events to the callback
    // above.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Lists the four tables so that writes through the DAOs mark observing queries as stale. There
   * are no FTS shadow tables or views, so both maps are empty.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "GpsTable",
        "PredictStatePolygonTable", "PredictStateAreaTable", "PoiShapeInfoTable")
  }

  /**
   * Refuses to run on the main thread.
   */
  public override fun clearAllTables() {
    assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      beginTransaction()
      // Defers foreign key checks to commit, so deleting GpsTable before its child tables cannot
      // fail partway through. By commit, both state tables are empty as well.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `GpsTable`")
      _db.execSQL("DELETE FROM `PredictStatePolygonTable`")
      _db.execSQL("DELETE FROM `PredictStateAreaTable`")
      _db.execSQL("DELETE FROM `PoiShapeInfoTable`")
      setTransactionSuccessful()
    } finally {
      endTransaction()
      // Runs after the transaction ends, whether it committed or not. A full WAL checkpoint moves
      // the changes into the main file, and VACUUM then compacts it. VACUUM is skipped while an
      // outer transaction is still open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so Room can check
   * that they were supplied.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(GpsDao::class.java, GpsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PoiShapeInfoDao::class.java, PoiShapeInfoDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No automatic migration needs a spec class, so the returned set is empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns the one automatic migration, from version 1 to 2. autoMigrationSpecs is not read,
   * because that migration takes no spec.
   */
  public override fun getAutoMigrations(autoMigrationSpecs:
      Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(SdkDatabase_AutoMigration_1_2_Impl())
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily built instance.
   */
  public override fun gpsDao(): GpsDao = _gpsDao.value

  public override fun poiShapeInfoDao(): PoiShapeInfoDao = _poiShapeInfoDao.value
}
