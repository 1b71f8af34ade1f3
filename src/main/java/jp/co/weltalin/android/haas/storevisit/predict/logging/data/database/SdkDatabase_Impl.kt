/*
 * Implements SdkDatabase: it builds the open helper that creates, migrates, validates and drops
 * the six tables, supplies the one 8-to-9 migration, and hands out DAO instances that are created
 * on first use. When a file is opened, RoomOpenHelper either runs createAllTables for a new file
 * or applies migrations to an older one. After creating or migrating, onValidateSchema compares
 * every table on disk with its expected shape, and onOpen then turns on foreign keys and starts
 * change tracking. HistoryTable is the parent of the GPS, Wi-Fi, BLE and sensor tables through
 * cascading foreign keys, which shapes both table creation and clearAllTables.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.util.HashMap
import java.util.HashSet

@Suppress("UNCHECKED_CAST")
internal class SdkDatabase_Impl : SdkDatabase() {
  /**
   * Each DAO is built once, on its first request, and reused after that; Kotlin's default lazy
   * mode is synchronized, so callers on different threads share one instance.
   */
  private val _gpsDao = lazy { GpsDao_Impl(this) }

  private val _wifiDao = lazy { WifiDao_Impl(this) }

  private val _sensorDao = lazy { SensorDao_Impl(this) }

  private val _actRecognitionDao = lazy { ActRecognitionDao_Impl(this) }

  private val _historyDao = lazy { HistoryDao_Impl(this) }

  /**
   * The map of specs is never read, because no migration here needs one; this matches the empty
   * set returned by getRequiredAutoMigrationSpecs.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val autoMigrations: MutableList<Migration> = mutableListOf()
    autoMigrations.add(SdkDatabase_AutoMigration_8_9_Impl())
    return autoMigrations
  }

  /**
   * Wraps the schema callbacks in a RoomOpenHelper and asks the configured factory for the SQLite
   * helper; the helper, not this method, decides later whether to create, migrate or simply open
   * the file.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 9 here must match the schema written by createAllTables and checked by
    // onValidateSchema; the 8-to-9 migration brings version-8 files up to it.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(9) {
      // Builds the full version-9 schema for a new file, so no migration runs. GpsTable already
      // has appState with the same default the migration adds, which keeps new and migrated
      // databases identical when they are validated.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // The child tables are created before HistoryTable; SQLite allows this because a foreign
        // key is only checked when rows change.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GpsTable` (`historyId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `altitude` REAL NOT NULL, `bearing` REAL NOT NULL, `speed` REAL NOT NULL, `accuracy` REAL NOT NULL, `horizontalAccuracy` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `appState` TEXT NOT NULL DEFAULT 'UNKNOWN', PRIMARY KEY(`historyId`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // A Wi-Fi row is keyed by historyId plus bssid, so one history entry can hold many access
        // points but each bssid only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WifiTable` (`historyId` INTEGER NOT NULL, `ssid` TEXT NOT NULL, `bssid` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`historyId`, `bssid`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // A BLE row uses the same pattern, keyed by historyId plus address.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BleTable` (`historyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `adv` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`historyId`, `address`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE TABLE IF NOT EXISTS `SensorTable` (`historyId` INTEGER NOT NULL, `pressure` REAL, `accelerometerX` REAL, `accelerometerY` REAL, `accelerometerZ` REAL, `magneticX` REAL, `magneticY` REAL, `magneticZ` REAL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`historyId`), FOREIGN KEY(`historyId`) REFERENCES `HistoryTable`(`historyId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // ActRecognitionTable has no link to HistoryTable, so its rows survive when history rows
        // are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ActRecognitionTable` (`actRecognitionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activityType` INTEGER NOT NULL, `transitionType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryTable` (`historyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `timelineId` INTEGER, `createTime` INTEGER NOT NULL, `sendTime` INTEGER)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The hash stored here is compared on later opens with the hashes passed to RoomOpenHelper
        // below; if it matches neither, opening fails.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8862fec4452c21143d6f2ef739a5fb8a')")
      }

      // Runs when the schema is replaced destructively: it drops all six tables and then notifies
      // each registered callback. The loop is skipped when mCallbacks is null.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `GpsTable`")
        db.execSQL("DROP TABLE IF EXISTS `WifiTable`")
        db.execSQL("DROP TABLE IF EXISTS `BleTable`")
        db.execSQL("DROP TABLE IF EXISTS `SensorTable`")
        db.execSQL("DROP TABLE IF EXISTS `ActRecognitionTable`")
        db.execSQL("DROP TABLE IF EXISTS `HistoryTable`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Forwards the first-creation event to the registered callbacks, if any.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Stores the open database in mDatabase, enables foreign keys and sets up the invalidation
      // tracker; registered callbacks run last, after these steps.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        // SQLite leaves foreign-key enforcement off on each new connection, so without this line
        // the ON DELETE CASCADE rules would not fire.
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Removes the sync triggers the library keeps for FTS tables before migrations run; none of
      // the tables here are FTS tables.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // For each table in turn, rebuilds the expected TableInfo and compares it with what read
      // finds on disk. It returns a failure for the first table that differs, and returns success
      // only when all six match. Each Column gives the name, SQL type, not-null flag, position in
      // the primary key (0 when the column is not part of the key) and default value.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        val _columnsGpsTable: HashMap<String, TableInfo.Column> = HashMap(10)
        // historyId is the only primary-key column, at position 1, so each history entry has at
        // most one GPS row.
        _columnsGpsTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("lat", TableInfo.Column("lat", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("lng", TableInfo.Column("lng", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("altitude", TableInfo.Column("altitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("bearing", TableInfo.Column("bearing", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("speed", TableInfo.Column("speed", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("accuracy", TableInfo.Column("accuracy", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("horizontalAccuracy", TableInfo.Column("horizontalAccuracy", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGpsTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The default is written as 'UNKNOWN' with quotes, exactly as in the create and migration
        // SQL, because the default takes part in the comparison.
        _columnsGpsTable.put("appState", TableInfo.Column("appState", "TEXT", true, 0, "'UNKNOWN'",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGpsTable: HashSet<TableInfo.ForeignKey> = HashSet(1)
        // The arguments are the parent table, ON DELETE, ON UPDATE, child columns and parent
        // columns; deleting a HistoryTable row removes its GPS row.
        _foreignKeysGpsTable.add(TableInfo.ForeignKey("HistoryTable", "CASCADE", "NO ACTION",
            listOf("historyId"), listOf("historyId")))
        val _indicesGpsTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoGpsTable: TableInfo = TableInfo("GpsTable", _columnsGpsTable, _foreignKeysGpsTable,
            _indicesGpsTable)
        // Reads the columns, foreign keys and indices that the GpsTable on disk actually has.
        val _existingGpsTable: TableInfo = read(db, "GpsTable")
        // Validation stops at the first table that differs, and the tables after it are not
        // checked.
        if (!_infoGpsTable.equals(_existingGpsTable)) {
          // The message prints the expected description and then the one found, so the column that
          // differs can be spotted by comparing the two.
          return RoomOpenHelper.ValidationResult(false,
              """
              |GpsTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.GpsTable).
              | Expected:
              |""".trimMargin() + _infoGpsTable + """
              |
              | Found:
              |""".trimMargin() + _existingGpsTable)
        }
        val _columnsWifiTable: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsWifiTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiTable.put("ssid", TableInfo.Column("ssid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // bssid is at key position 2, after historyId, which matches PRIMARY KEY(historyId,
        // bssid); swapping the positions would make validation fail.
        _columnsWifiTable.put("bssid", TableInfo.Column("bssid", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiTable.put("rssi", TableInfo.Column("rssi", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiTable.put("frequency", TableInfo.Column("frequency", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWifiTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWifiTable: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysWifiTable.add(TableInfo.ForeignKey("HistoryTable", "CASCADE", "NO ACTION",
            listOf("historyId"), listOf("historyId")))
        val _indicesWifiTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoWifiTable: TableInfo = TableInfo("WifiTable", _columnsWifiTable,
            _foreignKeysWifiTable, _indicesWifiTable)
        val _existingWifiTable: TableInfo = read(db, "WifiTable")
        if (!_infoWifiTable.equals(_existingWifiTable)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |WifiTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.WifiTable).
              | Expected:
              |""".trimMargin() + _infoWifiTable + """
              |
              | Found:
              |""".trimMargin() + _existingWifiTable)
        }
        val _columnsBleTable: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsBleTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTable.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // address is at key position 2, which matches PRIMARY KEY(historyId, address).
        _columnsBleTable.put("address", TableInfo.Column("address", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTable.put("rssi", TableInfo.Column("rssi", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTable.put("adv", TableInfo.Column("adv", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBleTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBleTable: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysBleTable.add(TableInfo.ForeignKey("HistoryTable", "CASCADE", "NO ACTION",
            listOf("historyId"), listOf("historyId")))
        val _indicesBleTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoBleTable: TableInfo = TableInfo("BleTable", _columnsBleTable, _foreignKeysBleTable,
            _indicesBleTable)
        val _existingBleTable: TableInfo = read(db, "BleTable")
        if (!_infoBleTable.equals(_existingBleTable)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |BleTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.BleTable).
              | Expected:
              |""".trimMargin() + _infoBleTable + """
              |
              | Found:
              |""".trimMargin() + _existingBleTable)
        }
        val _columnsSensorTable: HashMap<String, TableInfo.Column> = HashMap(9)
        _columnsSensorTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The not-null flag is false for every reading, so a row may hold a timestamp with any
        // subset of the pressure, accelerometer and magnetic values left null.
        _columnsSensorTable.put("pressure", TableInfo.Column("pressure", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("accelerometerX", TableInfo.Column("accelerometerX", "REAL", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("accelerometerY", TableInfo.Column("accelerometerY", "REAL", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("accelerometerZ", TableInfo.Column("accelerometerZ", "REAL", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("magneticX", TableInfo.Column("magneticX", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("magneticY", TableInfo.Column("magneticY", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("magneticZ", TableInfo.Column("magneticZ", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSensorTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSensorTable: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysSensorTable.add(TableInfo.ForeignKey("HistoryTable", "CASCADE", "NO ACTION",
            listOf("historyId"), listOf("historyId")))
        val _indicesSensorTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoSensorTable: TableInfo = TableInfo("SensorTable", _columnsSensorTable,
            _foreignKeysSensorTable, _indicesSensorTable)
        val _existingSensorTable: TableInfo = read(db, "SensorTable")
        if (!_infoSensorTable.equals(_existingSensorTable)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |SensorTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.SensorTable).
              | Expected:
              |""".trimMargin() + _infoSensorTable + """
              |
              | Found:
              |""".trimMargin() + _existingSensorTable)
        }
        val _columnsActRecognitionTable: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsActRecognitionTable.put("actRecognitionId", TableInfo.Column("actRecognitionId",
            "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActRecognitionTable.put("activityType", TableInfo.Column("activityType", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActRecognitionTable.put("transitionType", TableInfo.Column("transitionType",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActRecognitionTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // An empty foreign-key set means the table on disk must also have no foreign keys, or
        // validation fails.
        val _foreignKeysActRecognitionTable: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesActRecognitionTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoActRecognitionTable: TableInfo = TableInfo("ActRecognitionTable",
            _columnsActRecognitionTable, _foreignKeysActRecognitionTable,
            _indicesActRecognitionTable)
        val _existingActRecognitionTable: TableInfo = read(db, "ActRecognitionTable")
        if (!_infoActRecognitionTable.equals(_existingActRecognitionTable)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |ActRecognitionTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.ActRecognitionTable).
              | Expected:
              |""".trimMargin() + _infoActRecognitionTable + """
              |
              | Found:
              |""".trimMargin() + _existingActRecognitionTable)
        }
        val _columnsHistoryTable: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsHistoryTable.put("historyId", TableInfo.Column("historyId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHistoryTable.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // timelineId and sendTime may be null; uuid and createTime may not.
        _columnsHistoryTable.put("timelineId", TableInfo.Column("timelineId", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistoryTable.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHistoryTable.put("sendTime", TableInfo.Column("sendTime", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHistoryTable: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesHistoryTable: HashSet<TableInfo.Index> = HashSet(0)
        val _infoHistoryTable: TableInfo = TableInfo("HistoryTable", _columnsHistoryTable,
            _foreignKeysHistoryTable, _indicesHistoryTable)
        val _existingHistoryTable: TableInfo = read(db, "HistoryTable")
        if (!_infoHistoryTable.equals(_existingHistoryTable)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |HistoryTable(jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.HistoryTable).
              | Expected:
              |""".trimMargin() + _infoHistoryTable + """
              |
              | Found:
              |""".trimMargin() + _existingHistoryTable)
        }
        // Reached only after all six tables have matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "8862fec4452c21143d6f2ef739a5fb8a", "f19a10c608d373d374d4808889f92abe")
    // Combines the context, file name and callback; a null name from config gives an in-memory
    // database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.Companion.builder(config.context).name(config.name).callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * Watches all six tables so that observable queries, such as SensorDao.findLatestObservable, run
   * again when those tables change. Both maps are empty because there are no FTS shadow tables and
   * no views.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "GpsTable", "WifiTable",
        "BleTable", "SensorTable", "ActRecognitionTable", "HistoryTable")
  }

  /**
   * Deletes every row in all six tables within one transaction, then checkpoints the WAL and
   * vacuums to shrink the file. The assertion rejects calls made on the main thread.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Foreign-key checks are put off until commit, so the row-by-row order of the deletes can
      // never fail midway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      _db.execSQL("DELETE FROM `GpsTable`")
      _db.execSQL("DELETE FROM `WifiTable`")
      _db.execSQL("DELETE FROM `BleTable`")
      _db.execSQL("DELETE FROM `SensorTable`")
      _db.execSQL("DELETE FROM `ActRecognitionTable`")
      // HistoryTable is cleared last; its children are already empty, so the cascade has nothing
      // left to remove.
      _db.execSQL("DELETE FROM `HistoryTable`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction runs even if a delete throws; in that case setTransactionSuccessful was
      // never reached, so the deletes are rolled back.
      super.endTransaction()
      // A full checkpoint writes the WAL back into the main file; the cursor is closed at once
      // because no rows are needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when this call was made inside an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so the base class
   * can check that those converters were supplied.
   */
  public override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> = HashMap()
    _typeConvertersMap.put(GpsDao::class.java, GpsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WifiDao::class.java, WifiDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SensorDao::class.java, SensorDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ActRecognitionDao::class.java,
        ActRecognitionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(HistoryDao::class.java, HistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No migration needs a spec, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Each accessor returns the one DAO that this database instance created lazily.
   */
  public override fun gpsDao(): GpsDao = _gpsDao.value

  public override fun wifiDao(): WifiDao = _wifiDao.value

  public override fun sensorDao(): SensorDao = _sensorDao.value

  public override fun actRecognitionDao(): ActRecognitionDao = _actRecognitionDao.value

  public override fun historyDao(): HistoryDao = _historyDao.value
}
