package jp.co.weltalin.android.haas.location.data.database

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
internal class SdkDatabase_Impl : SdkDatabase() {
  private val _secureHaasGpsDao: Lazy<SecureHaasGpsDao> = lazy {
    SecureHaasGpsDao_Impl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate version 1 must equal the @Database version. On open, Room compares the first hash
    // passed below with the one stored in room_master_table to detect a changed schema.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `SecuredHaasGpsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `g` TEXT NOT NULL, `acc` REAL NOT NULL, `ts` INTEGER NOT NULL, `time` INTEGER NOT NULL, `keyVersion` TEXT NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_SecuredHaasGpsTable_time` ON `SecuredHaasGpsTable` (`time`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single identity row. Its hash must equal the first hash passed
        // to the delegate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c1f0e5b8a2d4f3e9b7a1c0d2e4f6a8b')")
      }

      // Runs on a destructive migration such as a downgrade. Callbacks are told only after the
      // table is gone.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `SecuredHaasGpsTable`")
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
        // Set first, so the tracker setup and callbacks that follow find the database already
        // open.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Compares the table on disk with the entity. Any difference in columns, types, nullability
      // or key position makes the open fail instead of reading mismatched data.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsSecuredHaasGpsTable: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(6)
        _columnsSecuredHaasGpsTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSecuredHaasGpsTable.put("g", TableInfo.Column("g", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSecuredHaasGpsTable.put("acc", TableInfo.Column("acc", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSecuredHaasGpsTable.put("ts", TableInfo.Column("ts", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSecuredHaasGpsTable.put("time", TableInfo.Column("time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSecuredHaasGpsTable.put("keyVersion", TableInfo.Column("keyVersion", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSecuredHaasGpsTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSecuredHaasGpsTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesSecuredHaasGpsTable.add(TableInfo.Index("index_SecuredHaasGpsTable_time", false,
            listOf("time"), listOf("ASC")))
        val _infoSecuredHaasGpsTable: TableInfo = TableInfo("SecuredHaasGpsTable", _columnsSecuredHaasGpsTable,
            _foreignKeysSecuredHaasGpsTable, _indicesSecuredHaasGpsTable)
        val _existingSecuredHaasGpsTable: TableInfo = TableInfo.read(db, "SecuredHaasGpsTable")
        if (!_infoSecuredHaasGpsTable.equals(_existingSecuredHaasGpsTable)) {
          return RoomOpenHelper.ValidationResult(false, """
              |SecuredHaasGpsTable(jp.co.weltalin.android.haas.location.data.database.SecuredHaasGpsTable).
              | Expected:
              |""".trimMargin() + _infoSecuredHaasGpsTable + """
              |
              | Found:
              |""".trimMargin() + _existingSecuredHaasGpsTable)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "6c1f0e5b8a2d4f3e9b7a1c0d2e4f6a8b", "6c1f0e5b8a2d4f3e9b7a1c0d2e4f6a8b")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "SecuredHaasGpsTable")
  }

  override fun clearAllTables() {
    // Throws on the main thread, so DBExecutor.clear must be called off it.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `SecuredHaasGpsTable`")
      super.setTransactionSuccessful()
    } finally {
      // If the DELETE threw, ending the transaction without marking success rolls it back.
      super.endTransaction()
      // The checkpoint moves WAL contents into the main file so VACUUM can reclaim the space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer one is open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> =
        HashMap<Class<out Any>, List<Class<out Any>>>()
    _typeConvertersMap.put(SecureHaasGpsDao::class.java, SecureHaasGpsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty because version 1 has no migrations.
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

  override fun secureHaasGpsDao(): SecureHaasGpsDao = _secureHaasGpsDao.value
}
