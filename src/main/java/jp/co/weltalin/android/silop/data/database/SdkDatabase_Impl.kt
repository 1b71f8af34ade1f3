/*
 * Implements SdkDatabase for Room: the open helper whose delegate creates, drops, validates and
 * opens the LorraraTable schema, the invalidation tracker for that table, and the DAO accessor.
 * createOpenHelper wraps the delegate in a RoomOpenHelper and hands it to the configured SQLite
 * helper factory, so the delegate's callbacks run when the file is opened. clearAllTables deletes
 * every row in one transaction and then compacts the file.
 */
package jp.co.weltalin.android.silop.data.database

import androidx.room.util.dropFtsSyncTriggers
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("unchecked_cast", "deprecation")
class SdkDatabase_Impl : SdkDatabase() {
  /**
   * Built on the first lorraraDao() call and shared after that.
   */
  private val _lorraraDao: Lazy<LorraraDao> = lazy {
    LorraraDao_Impl(this)
  }

  /**
   * The delegate is built with schema version 1, the same version declared on SdkDatabase.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Column types and NOT NULL flags mirror LorraraTable's properties; onValidateSchema
        // expects exactly this shape, so changing one without the other fails validation on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LorraraTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dataset` TEXT NOT NULL, `sdkVersion` TEXT NOT NULL, `encoded` TEXT NOT NULL, `data` TEXT NOT NULL, `serviceKey` TEXT NOT NULL, `time` INTEGER NOT NULL, `keyVersion` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The hash stored here is the same first hash passed to RoomOpenHelper below, which
        // compares them on later opens to detect a schema mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a571335a2adc14abf454df186ca0695')")
      }

      // Runs on destructive migration, such as DBExecutor's downgrade fallback; registered
      // callbacks are told only after the table is gone.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `LorraraTable`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // Stores the opened connection and sets up change tracking on it before any registered
        // callback sees the database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Drops full-text sync triggers before migrating; no FTS table is declared here.
      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected table description from the entity and compares it with what
      // TableInfo.read finds in the file; a mismatch returns an invalid result carrying both
      // descriptions.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsLorraraTable: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(8)
        // Arguments are name, SQL type, NOT NULL, position in the primary key (1 for id, 0
        // elsewhere) and no default value.
        _columnsLorraraTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraTable.put("dataset", TableInfo.Column("dataset", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraTable.put("sdkVersion", TableInfo.Column("sdkVersion", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraTable.put("encoded", TableInfo.Column("encoded", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraTable.put("data", TableInfo.Column("data", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraTable.put("serviceKey", TableInfo.Column("serviceKey", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraTable.put("time", TableInfo.Column("time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLorraraTable.put("keyVersion", TableInfo.Column("keyVersion", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty because the entity declares no foreign keys or indices.
        val _foreignKeysLorraraTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesLorraraTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoLorraraTable: TableInfo = TableInfo("LorraraTable", _columnsLorraraTable,
            _foreignKeysLorraraTable, _indicesLorraraTable)
        val _existingLorraraTable: TableInfo = TableInfo.read(db, "LorraraTable")
        if (!_infoLorraraTable.equals(_existingLorraraTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |LorraraTable(jp.co.weltalin.android.silop.data.database.LorraraTable).
              | Expected:
              |""".trimMargin() + _infoLorraraTable + """
              |
              | Found:
              |""".trimMargin() + _existingLorraraTable)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "2a571335a2adc14abf454df186ca0695", "bd49c6cb7316d3eb19efcfc10110eb30")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only LorraraTable is observed because there are no shadow or view tables.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "LorraraTable")
  }

  /**
   * Must run off the main thread; the delete is transactional, so either all rows go or none do.
   */
  override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `LorraraTable`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction ends, a full WAL checkpoint moves pending pages into the main file;
      // VACUUM, which SQLite rejects inside a transaction, runs only when no outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps the DAO to the converter classes its implementation needs, so Room can check each was
   * given to the builder.
   */
  override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> =
        HashMap<Class<out Any>, List<Class<out Any>>>()
    _typeConvertersMap.put(LorraraDao::class.java, LorraraDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared, so this set and the list below are both empty.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out
        AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * lazy uses its default synchronized mode, so concurrent first calls still share one instance.
   */
  override fun lorraraDao(): LorraraDao = _lorraraDao.value
}
