/*
 * Stores and reads sensor readings (pressure plus accelerometer and magnetic X/Y/Z) as SensorTable
 * rows in a Room database, keyed by historyId. The constructor builds three reusable statement
 * helpers tied to the database: an insert, a delete-by-key and a clear-all. insert, delete and
 * deleteAll run these helpers inside a transaction that commits only if the statement succeeds.
 * Each read builds a RoomSQLiteQuery, maps cursor columns by name into SensorTable, and then
 * releases the query. find is a cancellable suspend call, findAll blocks its caller, and
 * findLatestObservable returns LiveData that re-runs its query whenever the sensortable table
 * changes.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class SensorDao_Impl : SensorDao {
  /**
   * Every adapter, statement and query in this class runs against this database, and the helpers
   * below are bound to it in the constructor.
   */
  private val __db: RoomDatabase

  /**
   * Uses INSERT OR REPLACE, so inserting a row whose historyId already exists overwrites that row
   * instead of failing.
   */
  private val insertionAdapterOfSensorTable:
      EntityInsertionAdapter<SensorTable>

  /**
   * Matches rows by historyId only, so the other fields of the entity passed to delete play no
   * part.
   */
  private val deletionAdapterOfSensorTable: EntityDeletionOrUpdateAdapter<SensorTable>

  /**
   * A single compiled DELETE statement that deleteAll borrows with acquire and must hand back with
   * release after each use.
   */
  private val preparedStmtOfDeleteAll: SharedSQLiteStatement

  public constructor(__db: RoomDatabase) {
    this.__db = __db
    this.insertionAdapterOfSensorTable = object : EntityInsertionAdapter<SensorTable>(__db) {
      // The column order here fixes the bind positions 1 to 9 used in bind below, so the two must
      // change together.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `SensorTable` (`historyId`,`pressure`,`accelerometerX`,`accelerometerY`,`accelerometerZ`,`magneticX`,`magneticY`,`magneticZ`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Nullable Float fields are widened to Double, because the statement binds floating values
      // only as doubles, and null is written as SQL NULL. For example, a pressure of 1013.25f is
      // bound as 1013.25, and a null magneticZ leaves position 8 NULL.
      protected override fun bind(statement: SupportSQLiteStatement, entity: SensorTable) {
        statement.bindLong(1, entity.historyId)
        if (entity.pressure == null) {
          statement.bindNull(2)
        } else {
          statement.bindDouble(2, entity.pressure!!.toDouble())
        }
        if (entity.accelerometerX == null) {
          statement.bindNull(3)
        } else {
          statement.bindDouble(3, entity.accelerometerX!!.toDouble())
        }
        if (entity.accelerometerY == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, entity.accelerometerY!!.toDouble())
        }
        if (entity.accelerometerZ == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, entity.accelerometerZ!!.toDouble())
        }
        if (entity.magneticX == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, entity.magneticX!!.toDouble())
        }
        if (entity.magneticY == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, entity.magneticY!!.toDouble())
        }
        if (entity.magneticZ == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, entity.magneticZ!!.toDouble())
        }
        // timestamp and historyId are non-null Longs, so they are bound directly with no null
        // branch.
        statement.bindLong(9, entity.timestamp)
      }
    }
    this.deletionAdapterOfSensorTable = object : EntityDeletionOrUpdateAdapter<SensorTable>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `SensorTable` WHERE `historyId` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: SensorTable) {
        statement.bindLong(1, entity.historyId)
      }
    }
    this.preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      // SQLite identifiers are case-insensitive, so sensortable names the same table as
      // `SensorTable` in the adapters above.
      public override fun createQuery(): String = "DELETE FROM sensortable"
    }
  }

  /**
   * Runs the insert through CoroutinesRoom.execute with the transaction flag set, so the caller
   * suspends instead of blocking. It returns the row id reported by insertAndReturnId.
   */
  public override suspend fun insert(sensorTable: SensorTable): Long = CoroutinesRoom.execute(__db, true,
      object : Callable<Long> {
    public override fun call(): Long {
      // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the
      // finally block rolls the write back before the exception reaches the caller.
      __db.beginTransaction()
      try {
        val _result: Long = insertionAdapterOfSensorTable.insertAndReturnId(sensorTable)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking delete by primary key. A historyId that is not stored deletes nothing and raises no
   * error, because the affected-row count from handle is ignored.
   */
  public override fun delete(sensorTable: SensorTable): Unit {
    // Fails fast when called from inside a suspending transaction, where this blocking transaction
    // must not be opened.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      deletionAdapterOfSensorTable.handle(sensorTable)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteAll(): Unit {
    __db.assertNotSuspendingTransaction()
    // The statement is acquired before the transaction starts, and the outer finally releases it
    // even when the delete or the commit throws.
    val _stmt: SupportSQLiteStatement = preparedStmtOfDeleteAll.acquire()
    try {
      __db.beginTransaction()
      try {
        // Removes every row. On an empty table it succeeds and changes nothing.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  /**
   * Returns the row with this historyId, or null when none exists. historyId is the primary key,
   * so at most one row can match.
   */
  public override suspend fun find(historyId: Long): SensorTable? {
    val _sql: String = "SELECT * FROM sensortable WHERE historyId = ?"
    // The 1 reserves one argument slot, which the bindLong below fills at index 1.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, historyId)
    // Lets cancelling the calling coroutine abort the running query. The false passed next means
    // no transaction is opened for this read.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<SensorTable?> {
      public override fun call(): SensorTable? {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          // Column positions are looked up by name once before reading, so the column order of
          // SELECT * does not matter. A missing column makes getColumnIndexOrThrow throw instead
          // of reading the wrong field.
          val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfPressure: Int = getColumnIndexOrThrow(_cursor, "pressure")
          val _cursorIndexOfAccelerometerX: Int = getColumnIndexOrThrow(_cursor, "accelerometerX")
          val _cursorIndexOfAccelerometerY: Int = getColumnIndexOrThrow(_cursor, "accelerometerY")
          val _cursorIndexOfAccelerometerZ: Int = getColumnIndexOrThrow(_cursor, "accelerometerZ")
          val _cursorIndexOfMagneticX: Int = getColumnIndexOrThrow(_cursor, "magneticX")
          val _cursorIndexOfMagneticY: Int = getColumnIndexOrThrow(_cursor, "magneticY")
          val _cursorIndexOfMagneticZ: Int = getColumnIndexOrThrow(_cursor, "magneticZ")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _result: SensorTable?
          if (_cursor.moveToFirst()) {
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpPressure: Float?
            if (_cursor.isNull(_cursorIndexOfPressure)) {
              _tmpPressure = null
            } else {
              // getFloat narrows the stored double back to Float. Values written by insert started
              // as Floats, so they round-trip exactly.
              _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure)
            }
            val _tmpAccelerometerX: Float?
            if (_cursor.isNull(_cursorIndexOfAccelerometerX)) {
              _tmpAccelerometerX = null
            } else {
              _tmpAccelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX)
            }
            val _tmpAccelerometerY: Float?
            if (_cursor.isNull(_cursorIndexOfAccelerometerY)) {
              _tmpAccelerometerY = null
            } else {
              _tmpAccelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY)
            }
            val _tmpAccelerometerZ: Float?
            if (_cursor.isNull(_cursorIndexOfAccelerometerZ)) {
              _tmpAccelerometerZ = null
            } else {
              _tmpAccelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ)
            }
            val _tmpMagneticX: Float?
            if (_cursor.isNull(_cursorIndexOfMagneticX)) {
              _tmpMagneticX = null
            } else {
              _tmpMagneticX = _cursor.getFloat(_cursorIndexOfMagneticX)
            }
            val _tmpMagneticY: Float?
            if (_cursor.isNull(_cursorIndexOfMagneticY)) {
              _tmpMagneticY = null
            } else {
              _tmpMagneticY = _cursor.getFloat(_cursorIndexOfMagneticY)
            }
            val _tmpMagneticZ: Float?
            if (_cursor.isNull(_cursorIndexOfMagneticZ)) {
              _tmpMagneticZ = null
            } else {
              _tmpMagneticZ = _cursor.getFloat(_cursorIndexOfMagneticZ)
            }
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _result = SensorTable(_tmpHistoryId,_tmpPressure,_tmpAccelerometerX,_tmpAccelerometerY,_tmpAccelerometerZ,_tmpMagneticX,_tmpMagneticY,_tmpMagneticZ,_tmpTimestamp)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed and the query released on every exit path: a match, no match or
          // an exception. After release the query must not be used again.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Blocking read of every row, newest timestamp first. An empty table gives an empty list, never
   * null.
   */
  public override fun findAll(): List<SensorTable> {
    val _sql: String = "SELECT * FROM sensortable ORDER BY timestamp DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The check runs after the query is acquired but before any database access, so a misuse fails
    // before a cursor is opened.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
      val _cursorIndexOfPressure: Int = getColumnIndexOrThrow(_cursor, "pressure")
      val _cursorIndexOfAccelerometerX: Int = getColumnIndexOrThrow(_cursor, "accelerometerX")
      val _cursorIndexOfAccelerometerY: Int = getColumnIndexOrThrow(_cursor, "accelerometerY")
      val _cursorIndexOfAccelerometerZ: Int = getColumnIndexOrThrow(_cursor, "accelerometerZ")
      val _cursorIndexOfMagneticX: Int = getColumnIndexOrThrow(_cursor, "magneticX")
      val _cursorIndexOfMagneticY: Int = getColumnIndexOrThrow(_cursor, "magneticY")
      val _cursorIndexOfMagneticZ: Int = getColumnIndexOrThrow(_cursor, "magneticZ")
      val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      // The list is pre-sized to the row count, so adding the rows in the loop needs no regrowth.
      val _result: MutableList<SensorTable> = ArrayList<SensorTable>(_cursor.getCount())
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops after the last.
      while (_cursor.moveToNext()) {
        val _item: SensorTable
        val _tmpHistoryId: Long
        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
        val _tmpPressure: Float?
        if (_cursor.isNull(_cursorIndexOfPressure)) {
          _tmpPressure = null
        } else {
          _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure)
        }
        val _tmpAccelerometerX: Float?
        if (_cursor.isNull(_cursorIndexOfAccelerometerX)) {
          _tmpAccelerometerX = null
        } else {
          _tmpAccelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX)
        }
        val _tmpAccelerometerY: Float?
        if (_cursor.isNull(_cursorIndexOfAccelerometerY)) {
          _tmpAccelerometerY = null
        } else {
          _tmpAccelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY)
        }
        val _tmpAccelerometerZ: Float?
        if (_cursor.isNull(_cursorIndexOfAccelerometerZ)) {
          _tmpAccelerometerZ = null
        } else {
          _tmpAccelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ)
        }
        val _tmpMagneticX: Float?
        if (_cursor.isNull(_cursorIndexOfMagneticX)) {
          _tmpMagneticX = null
        } else {
          _tmpMagneticX = _cursor.getFloat(_cursorIndexOfMagneticX)
        }
        val _tmpMagneticY: Float?
        if (_cursor.isNull(_cursorIndexOfMagneticY)) {
          _tmpMagneticY = null
        } else {
          _tmpMagneticY = _cursor.getFloat(_cursorIndexOfMagneticY)
        }
        val _tmpMagneticZ: Float?
        if (_cursor.isNull(_cursorIndexOfMagneticZ)) {
          _tmpMagneticZ = null
        } else {
          _tmpMagneticZ = _cursor.getFloat(_cursorIndexOfMagneticZ)
        }
        val _tmpTimestamp: Long
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
        _item = SensorTable(_tmpHistoryId,_tmpPressure,_tmpAccelerometerX,_tmpAccelerometerY,_tmpAccelerometerZ,_tmpMagneticX,_tmpMagneticY,_tmpMagneticZ,_tmpTimestamp)
        _result.add(_item)
      }
      // Rows are added in cursor order, so the list keeps the DESC timestamp order of the query.
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns LiveData that holds the row with the newest timestamp, or null while the table is
   * empty. It re-runs the query each time the invalidation tracker reports a change to sensortable
   * while the LiveData is observed.
   */
  public override fun findLatestObservable(): LiveData<SensorTable?> {
    val _sql: String = "SELECT * FROM sensortable ORDER BY timestamp DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The false flag runs each re-query outside a transaction, matching find and findAll.
    return __db.invalidationTracker.createLiveData(arrayOf("sensortable"), false,
        object : Callable<SensorTable?> {
      public override fun call(): SensorTable? {
        // No cancellation signal is passed here, so a re-query that has started runs to
        // completion.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfPressure: Int = getColumnIndexOrThrow(_cursor, "pressure")
          val _cursorIndexOfAccelerometerX: Int = getColumnIndexOrThrow(_cursor, "accelerometerX")
          val _cursorIndexOfAccelerometerY: Int = getColumnIndexOrThrow(_cursor, "accelerometerY")
          val _cursorIndexOfAccelerometerZ: Int = getColumnIndexOrThrow(_cursor, "accelerometerZ")
          val _cursorIndexOfMagneticX: Int = getColumnIndexOrThrow(_cursor, "magneticX")
          val _cursorIndexOfMagneticY: Int = getColumnIndexOrThrow(_cursor, "magneticY")
          val _cursorIndexOfMagneticZ: Int = getColumnIndexOrThrow(_cursor, "magneticZ")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _result: SensorTable?
          if (_cursor.moveToFirst()) {
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpPressure: Float?
            if (_cursor.isNull(_cursorIndexOfPressure)) {
              _tmpPressure = null
            } else {
              _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure)
            }
            val _tmpAccelerometerX: Float?
            if (_cursor.isNull(_cursorIndexOfAccelerometerX)) {
              _tmpAccelerometerX = null
            } else {
              _tmpAccelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX)
            }
            val _tmpAccelerometerY: Float?
            if (_cursor.isNull(_cursorIndexOfAccelerometerY)) {
              _tmpAccelerometerY = null
            } else {
              _tmpAccelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY)
            }
            val _tmpAccelerometerZ: Float?
            if (_cursor.isNull(_cursorIndexOfAccelerometerZ)) {
              _tmpAccelerometerZ = null
            } else {
              _tmpAccelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ)
            }
            val _tmpMagneticX: Float?
            if (_cursor.isNull(_cursorIndexOfMagneticX)) {
              _tmpMagneticX = null
            } else {
              _tmpMagneticX = _cursor.getFloat(_cursorIndexOfMagneticX)
            }
            val _tmpMagneticY: Float?
            if (_cursor.isNull(_cursorIndexOfMagneticY)) {
              _tmpMagneticY = null
            } else {
              _tmpMagneticY = _cursor.getFloat(_cursorIndexOfMagneticY)
            }
            val _tmpMagneticZ: Float?
            if (_cursor.isNull(_cursorIndexOfMagneticZ)) {
              _tmpMagneticZ = null
            } else {
              _tmpMagneticZ = _cursor.getFloat(_cursorIndexOfMagneticZ)
            }
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _result = SensorTable(_tmpHistoryId,_tmpPressure,_tmpAccelerometerX,_tmpAccelerometerY,_tmpAccelerometerZ,_tmpMagneticX,_tmpMagneticY,_tmpMagneticZ,_tmpTimestamp)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Only the cursor is closed here. The query stays acquired because every later re-run of
          // call reuses the same _statement.
          _cursor.close()
        }
      }

      // The shared query is released only when this callable object is finalized, after no
      // LiveData run can use it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * No type converters are needed, because every SensorTable field maps directly to a Long or a
   * nullable Float column.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
