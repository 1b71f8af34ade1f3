/*
 * Implements WifiDao on a RoomDatabase. The init block builds three reusable statements: an
 * insert-or-replace, a delete keyed on historyId and bssid, and a delete of every row. Each write
 * method runs one of these inside a transaction. Each read binds its arguments into a pooled
 * RoomSQLiteQuery, walks the cursor and maps every row into a WifiTable by column index. One-shot
 * reads release the query when done, while LiveData reads keep it for re-running after each change
 * to wifitable and release it in finalize.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

class WifiDao_Impl(
  private val __db: RoomDatabase
) : WifiDao {
  /**
   * Writes a WifiTable's six properties in column order; under INSERT OR REPLACE a row that
   * clashes with an existing unique key replaces the old row instead of failing.
   */
  private val __insertionAdapterOfWifiTable: EntityInsertionAdapter<WifiTable>

  /**
   * Removes rows matching the entity's historyId and bssid; the entity's other properties play no
   * part in which rows go.
   */
  private val __deletionAdapterOfWifiTable: EntityDeletionOrUpdateAdapter<WifiTable>

  /**
   * One compiled statement shared by all deleteAll calls; every acquire must be paired with a
   * release so later calls can reuse it.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__insertionAdapterOfWifiTable = object : EntityInsertionAdapter<WifiTable>(__db) {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `WifiTable` (`historyId`,`ssid`,`bssid`,`rssi`,`frequency`,`timestamp`) VALUES (?,?,?,?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: WifiTable) {
        // Placeholders are 1-based, so index 1 is historyId and index 6 is timestamp, matching the
        // column list in the query above.
        statement.bindLong(1, entity.historyId)
        statement.bindString(2, entity.ssid)
        statement.bindString(3, entity.bssid)
        // rssi and frequency are Int on the entity and widen to Long for binding; the read paths
        // narrow them back with getInt.
        statement.bindLong(4, entity.rssi.toLong())
        statement.bindLong(5, entity.frequency.toLong())
        statement.bindLong(6, entity.timestamp)
      }
    }
    this.__deletionAdapterOfWifiTable = object : EntityDeletionOrUpdateAdapter<WifiTable>(__db) {
      override fun createQuery(): String =
          "DELETE FROM `WifiTable` WHERE `historyId` = ? AND `bssid` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: WifiTable) {
        // Only these two values reach the WHERE clause, so two entities that share historyId and
        // bssid delete the same rows.
        statement.bindLong(1, entity.historyId)
        statement.bindString(2, entity.bssid)
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String {
        val _query: String = "DELETE FROM wifitable"
        return _query
      }
    }
  }

  /**
   * Returns the id that insertAndReturnId reports for the written row.
   */
  override fun insert(entity: WifiTable): Long {
    // Blocking write: Room's check throws if this runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfWifiTable.insertAndReturnId(entity)
      // Without setTransactionSuccessful, endTransaction in the finally block rolls the write
      // back, so an exception from the adapter leaves the table unchanged.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * All entities go in under one transaction, so a failure on any of them rolls back the whole
   * batch; an empty vararg inserts nothing.
   */
  override suspend fun insertAll(vararg entity: WifiTable): Unit {
    // The true flag asks Room to run the callable in its transaction context; the explicit begin
    // and end inside still bracket the batch.
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      override fun call(): Unit {
        __db.beginTransaction()
        try {
          __insertionAdapterOfWifiTable.insert(entity)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Blocking delete inside its own transaction; an entity that matches no row changes nothing.
   */
  override fun delete(entity: WifiTable) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfWifiTable.handle(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  override fun deleteAll() {
    __db.assertNotSuspendingTransaction()
    // The shared statement is acquired before the transaction so that the outer finally can always
    // hand it back.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      // Release sits in the outer finally, so the shared statement is returned even when the
      // delete or the commit throws.
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  /**
   * Binds historyId to the single placeholder, then runs the read through CoroutinesRoom.execute
   * with a cancellation signal, so cancelling the coroutine can abort the query.
   */
  override suspend fun find(historyId: Long): List<WifiTable> {
    val _sql: String = "SELECT * FROM wifitable WHERE historyId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, historyId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<WifiTable>> {
      override fun call(): List<WifiTable> {
        // The false flag skips cursor copying; this cursor is read fully and closed in the finally
        // block below.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indices are looked up once per query rather than once per row;
          // getColumnIndexOrThrow fails if the result lacks a named column.
          val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfSsid: Int = getColumnIndexOrThrow(_cursor, "ssid")
          val _cursorIndexOfBssid: Int = getColumnIndexOrThrow(_cursor, "bssid")
          val _cursorIndexOfRssi: Int = getColumnIndexOrThrow(_cursor, "rssi")
          val _cursorIndexOfFrequency: Int = getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          // The list is sized to the row count up front; zero rows give an empty list, never null.
          val _result: MutableList<WifiTable> = ArrayList<WifiTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: WifiTable
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpSsid: String
            _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
            val _tmpBssid: String
            _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
            val _tmpRssi: Int
            _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
            val _tmpFrequency: Int
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            // Arguments are positional, so their order must follow WifiTable's constructor:
            // historyId, ssid, bssid, rssi, frequency, timestamp.
            _item = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // The statement is released here because this query runs only once; the LiveData
          // variants keep theirs instead.
          _statement.release()
        }
      }
    })
  }

  /**
   * Matches timestamp exactly, so a time with no rows yields an empty list. The LiveData
   * recomputes whenever the invalidation tracker reports a change to wifitable.
   */
  override fun find2(time: Long): LiveData<List<WifiTable>> {
    val _sql: String = "SELECT * FROM wifitable WHERE timestamp = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, time)
    // The false flag makes each recomputation run outside a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("wifitable"), false, object : Callable<List<WifiTable>?> {
      // The bound statement is reused on every recomputation, so it is released only when this
      // callable is finalized, not after each call.
      protected fun finalize() {
        _statement.release()
      }

      override fun call(): List<WifiTable> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfSsid: Int = getColumnIndexOrThrow(_cursor, "ssid")
          val _cursorIndexOfBssid: Int = getColumnIndexOrThrow(_cursor, "bssid")
          val _cursorIndexOfRssi: Int = getColumnIndexOrThrow(_cursor, "rssi")
          val _cursorIndexOfFrequency: Int = getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _result: MutableList<WifiTable> = ArrayList<WifiTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: WifiTable
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpSsid: String
            _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
            val _tmpBssid: String
            _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
            val _tmpRssi: Int
            _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
            val _tmpFrequency: Int
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _item = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed per run; the statement stays bound for the next refresh.
          _cursor.close()
        }
      }
    })
  }

  /**
   * Blocking read of the whole table, newest timestamp first; the query sets no order among rows
   * that share a timestamp.
   */
  override fun findAll(): List<WifiTable> {
    val _sql: String = "SELECT * FROM wifitable ORDER BY timestamp DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // Throws if called from inside a suspending transaction, before any cursor is opened.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
      val _cursorIndexOfSsid: Int = getColumnIndexOrThrow(_cursor, "ssid")
      val _cursorIndexOfBssid: Int = getColumnIndexOrThrow(_cursor, "bssid")
      val _cursorIndexOfRssi: Int = getColumnIndexOrThrow(_cursor, "rssi")
      val _cursorIndexOfFrequency: Int = getColumnIndexOrThrow(_cursor, "frequency")
      val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      val _result: MutableList<WifiTable> = ArrayList<WifiTable>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: WifiTable
        val _tmpHistoryId: Long
        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
        val _tmpSsid: String
        _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
        val _tmpBssid: String
        _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
        val _tmpRssi: Int
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
        val _tmpFrequency: Int
        _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
        val _tmpTimestamp: Long
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
        _item = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      // Both cursor and statement are freed even if mapping a row throws.
      _statement.release()
    }
  }

  /**
   * Runs the same query and row mapping as find(historyId), with the same cancellation handling.
   */
  override suspend fun findFromHistoryId(historyId: Long): List<WifiTable> {
    val _sql: String = "SELECT * FROM wifitable WHERE historyId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, historyId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return androidx.room.CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<WifiTable>> {
      override fun call(): List<WifiTable> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfSsid: Int = getColumnIndexOrThrow(_cursor, "ssid")
          val _cursorIndexOfBssid: Int = getColumnIndexOrThrow(_cursor, "bssid")
          val _cursorIndexOfRssi: Int = getColumnIndexOrThrow(_cursor, "rssi")
          val _cursorIndexOfFrequency: Int = getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _result: MutableList<WifiTable> = ArrayList<WifiTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: WifiTable
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpSsid: String
            _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
            val _tmpBssid: String
            _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
            val _tmpRssi: Int
            _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
            val _tmpFrequency: Int
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _item = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * The subquery finds the newest timestamp and the outer query keeps the rows equal to it,
   * ordered by rssi descending. Example: timestamps 100, 200, 200 with rssi -70 and -40 on the two
   * 200 rows return those two rows, the -40 row first. On an empty table the subquery is NULL,
   * which matches nothing.
   */
  override fun findLatestAll(): List<WifiTable> {
    val _sql: String = "SELECT * FROM wifitable WHERE timestamp = (SELECT max(timestamp) FROM wifitable) ORDER BY rssi DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
      val _cursorIndexOfSsid: Int = getColumnIndexOrThrow(_cursor, "ssid")
      val _cursorIndexOfBssid: Int = getColumnIndexOrThrow(_cursor, "bssid")
      val _cursorIndexOfRssi: Int = getColumnIndexOrThrow(_cursor, "rssi")
      val _cursorIndexOfFrequency: Int = getColumnIndexOrThrow(_cursor, "frequency")
      val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      val _result: MutableList<WifiTable> = ArrayList<WifiTable>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: WifiTable
        val _tmpHistoryId: Long
        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
        val _tmpSsid: String
        _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
        val _tmpBssid: String
        _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
        val _tmpRssi: Int
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
        val _tmpFrequency: Int
        _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
        val _tmpTimestamp: Long
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
        _item = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Same latest-timestamp query as findLatestAll, but re-run after every change to wifitable, so
   * observers see the newest rows as they are written.
   */
  override fun findLatestAllObservable(): LiveData<List<WifiTable>> {
    val _sql: String = "SELECT * FROM wifitable WHERE timestamp = (SELECT max(timestamp) FROM wifitable) ORDER BY rssi DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return __db.invalidationTracker.createLiveData(arrayOf("wifitable"), false, object : Callable<List<WifiTable>?> {
      protected fun finalize() {
        _statement.release()
      }

      override fun call(): List<WifiTable> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfSsid: Int = getColumnIndexOrThrow(_cursor, "ssid")
          val _cursorIndexOfBssid: Int = getColumnIndexOrThrow(_cursor, "bssid")
          val _cursorIndexOfRssi: Int = getColumnIndexOrThrow(_cursor, "rssi")
          val _cursorIndexOfFrequency: Int = getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _result: MutableList<WifiTable> = ArrayList<WifiTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: WifiTable
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpSsid: String
            _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
            val _tmpBssid: String
            _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
            val _tmpRssi: Int
            _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
            val _tmpFrequency: Int
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _item = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Emits the newest timestamp, recomputed after each change to wifitable.
   */
  override fun findLatestTimestampObservable(): LiveData<Long?> {
    val _sql: String = "SELECT max(timestamp) FROM wifitable LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return __db.invalidationTracker.createLiveData(arrayOf("wifitable"), false, object : Callable<Long?> {
      protected fun finalize() {
        _statement.release()
      }

      override fun call(): Long? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getLong(0)
            }
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * The IN list gets one placeholder per id because its length is only known at call time.
   * Example: [5, 9] builds IN(?,?) with 5 bound at index 1 and 9 at index 2; an empty list builds
   * IN(), which SQLite accepts and which matches no rows. The ids are bound once here, and every
   * refresh reuses them.
   */
  override fun find(historyIds: List<Long>): LiveData<List<WifiTable>> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM wifitable WHERE historyId IN(")
    val _inputSize: Int = historyIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The argument count tells the pool how many binding slots the statement needs; it must equal
    // the number of placeholders appended above.
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in historyIds) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    return __db.invalidationTracker.createLiveData(arrayOf("wifitable"), false, object : Callable<List<WifiTable>?> {
      protected fun finalize() {
        _statement.release()
      }

      override fun call(): List<WifiTable> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfSsid: Int = getColumnIndexOrThrow(_cursor, "ssid")
          val _cursorIndexOfBssid: Int = getColumnIndexOrThrow(_cursor, "bssid")
          val _cursorIndexOfRssi: Int = getColumnIndexOrThrow(_cursor, "rssi")
          val _cursorIndexOfFrequency: Int = getColumnIndexOrThrow(_cursor, "frequency")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _result: MutableList<WifiTable> = ArrayList<WifiTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: WifiTable
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpSsid: String
            _tmpSsid = _cursor.getString(_cursorIndexOfSsid)
            val _tmpBssid: String
            _tmpBssid = _cursor.getString(_cursorIndexOfBssid)
            val _tmpRssi: Int
            _tmpRssi = _cursor.getInt(_cursorIndexOfRssi)
            val _tmpFrequency: Int
            _tmpFrequency = _cursor.getInt(_cursorIndexOfFrequency)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _item = WifiTable(_tmpHistoryId,_tmpSsid,_tmpBssid,_tmpRssi,_tmpFrequency,_tmpTimestamp)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  companion object {
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
