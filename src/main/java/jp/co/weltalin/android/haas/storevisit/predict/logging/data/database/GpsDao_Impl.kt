/*
 * Stores GPS fix rows in the GpsTable SQLite table through Room and reads them back, implementing
 * the GpsDao contract. The constructor binds three reusable SQL helpers (insert-or-replace, delete
 * by historyId, delete everything) to one RoomDatabase. Every write runs between beginTransaction,
 * setTransactionSuccessful and endTransaction, so an exception before the success mark rolls the
 * whole write back. Suspend methods hand their work to CoroutinesRoom.execute, which runs it off
 * the caller's thread, while deleteAll and findFromHistoryId block the caller. All four reads turn
 * cursor rows into GpsTable objects the same way, using the private AppState text converters at
 * the bottom of the class.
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
import jp.co.weltalin.android.haas.core.api.statelog.AppState
import java.util.concurrent.Callable

/**
 * Every adapter, statement and query in this class is tied to the single database passed in here,
 * so callers reach storage only through the GpsDao methods below.
 */
internal class GpsDao_Impl(
  __db: RoomDatabase
) : GpsDao {
  private val __db: RoomDatabase

  /**
   * Reused for insertAll and insert; because the SQL says OR REPLACE, a row that conflicts with a
   * table constraint replaces the stored one instead of aborting the write.
   */
  private val __insertionAdapterOfGpsTable: EntityInsertionAdapter<GpsTable>

  /**
   * Matches on historyId alone, so one delete call removes every row sharing the entity's
   * historyId, not just a row equal to the entity.
   */
  private val __deletionAdapterOfGpsTable: EntityDeletionOrUpdateAdapter<GpsTable>

  /**
   * Compiled once and handed out through acquire/release, so repeated deleteAll calls reuse the
   * same statement.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfGpsTable = object : EntityInsertionAdapter<GpsTable>(__db) {
      // The ten column names are listed in the same order as the bind indices 1 to 10 below;
      // reordering one side without the other would write values into the wrong columns.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `GpsTable` (`historyId`,`lat`,`lng`,`altitude`,`bearing`,`speed`,`accuracy`,`horizontalAccuracy`,`timestamp`,`appState`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: GpsTable) {
        statement.bindLong(1, entity.historyId)
        statement.bindDouble(2, entity.lat)
        statement.bindDouble(3, entity.lng)
        statement.bindDouble(4, entity.altitude)
        // Bearing, speed, accuracy and horizontalAccuracy are Float fields widened to Double for
        // binding; the read paths narrow them back with getFloat.
        statement.bindDouble(5, entity.bearing.toDouble())
        statement.bindDouble(6, entity.speed.toDouble())
        statement.bindDouble(7, entity.accuracy.toDouble())
        statement.bindDouble(8, entity.horizontalAccuracy.toDouble())
        statement.bindLong(9, entity.timestamp)
        // The enum is stored as its constant name, so this text must stay in step with
        // __AppState_stringToEnum or stored rows become unreadable.
        val _tmp: String = __AppState_enumToString(entity.appState)
        statement.bindString(10, _tmp)
      }
    }
    this.__deletionAdapterOfGpsTable = object : EntityDeletionOrUpdateAdapter<GpsTable>(__db) {
      // One placeholder, filled from the entity's historyId by bind below.
      public override fun createQuery(): String = "DELETE FROM `GpsTable` WHERE `historyId` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: GpsTable) {
        statement.bindLong(1, entity.historyId)
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // No WHERE clause, so every row in the table is removed.
        val _query: String = "DELETE FROM gpstable"
        return _query
      }
    }
  }

  /**
   * The whole array goes in under one transaction: either every row lands or, if any insert
   * throws, none do. An empty array commits a transaction that changes nothing.
   */
  public override suspend fun insertAll(entity: Array<GpsTable>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfGpsTable.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns the row id SQLite reports for the single inserted row; the value is read before
   * setTransactionSuccessful and returned only after endTransaction has run.
   */
  public override suspend fun insert(entity: GpsTable): Long = CoroutinesRoom.execute(__db, true,
      object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfGpsTable.insertAndReturnId(entity)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Runs off the caller's thread like the other suspend writes; the deleted-row count that handle
   * produces is discarded, so deleting a historyId with no rows finishes silently.
   */
  public override suspend fun delete(entity: GpsTable): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfGpsTable.handle(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking, non-suspend delete of all rows; the first call throws if the current thread is
   * inside a suspending Room transaction, where blocking work is not allowed.
   */
  public override fun deleteAll() {
    __db.assertNotSuspendingTransaction()
    // The outer finally returns the shared statement even when the transaction throws, so it stays
    // reusable for the next call.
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
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  /**
   * Suspend twin of findFromHistoryId with the same SQL; it passes false so no transaction is
   * opened, and the cancellation signal lets a cancelled coroutine abort the running query.
   */
  public override suspend fun find(historyId: Long): List<GpsTable> {
    val _sql: String = "SELECT * FROM gpstable WHERE historyId = ?"
    // Pooled query object with one argument slot; it is given back in the finally block after the
    // cursor closes.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, historyId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<GpsTable>> {
      public override fun call(): List<GpsTable> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Looking up every column by name before reading any row makes a schema mismatch throw
          // at once instead of returning half-filled objects.
          val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfLat: Int = getColumnIndexOrThrow(_cursor, "lat")
          val _cursorIndexOfLng: Int = getColumnIndexOrThrow(_cursor, "lng")
          val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor, "altitude")
          val _cursorIndexOfBearing: Int = getColumnIndexOrThrow(_cursor, "bearing")
          val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(_cursor, "horizontalAccuracy")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
          // Sized to the row count up front; a historyId with no rows yields an empty list, not
          // null.
          val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: GpsTable
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpLat: Double
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat)
            val _tmpLng: Double
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng)
            val _tmpAltitude: Double
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
            val _tmpBearing: Float
            _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing)
            val _tmpSpeed: Float
            _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed)
            val _tmpAccuracy: Float
            _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy)
            val _tmpHorizontalAccuracy: Float
            _tmpHorizontalAccuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpAppState: AppState
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfAppState)
            // Text other than the three known names makes the converter throw, which fails the
            // whole read rather than skipping that row.
            _tmpAppState = __AppState_stringToEnum(_tmp)
            // Arguments are positional, so their order must match the GpsTable constructor's
            // parameter order.
            _item = GpsTable(_tmpHistoryId,_tmpLat,_tmpLng,_tmpAltitude,_tmpBearing,_tmpSpeed,_tmpAccuracy,_tmpHorizontalAccuracy,_tmpTimestamp,_tmpAppState)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed before the pooled query is released, on both the normal and the
          // exception path.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns every row whose timestamp equals the table maximum, so ties all come back: timestamps
   * 100, 200, 200 give the two rows at 200. An empty table makes the subquery NULL and the result
   * an empty list.
   */
  public override fun findLatestAllObservable(): LiveData<List<GpsTable>> {
    val _sql: String = "SELECT * FROM gpstable WHERE timestamp = (SELECT max(timestamp) FROM gpstable)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Watching the gpstable name makes the LiveData re-run call whenever a write invalidates that
    // table; false means each refresh runs outside a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf<String>("gpstable"), false,
        object : Callable<List<GpsTable>?> {
      // The same query object is reused on every refresh, so it cannot be released after each call
      // and is instead released when this callable is finalized.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<GpsTable> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfLat: Int = getColumnIndexOrThrow(_cursor, "lat")
          val _cursorIndexOfLng: Int = getColumnIndexOrThrow(_cursor, "lng")
          val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor, "altitude")
          val _cursorIndexOfBearing: Int = getColumnIndexOrThrow(_cursor, "bearing")
          val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(_cursor, "horizontalAccuracy")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
          val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: GpsTable
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpLat: Double
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat)
            val _tmpLng: Double
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng)
            val _tmpAltitude: Double
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
            val _tmpBearing: Float
            _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing)
            val _tmpSpeed: Float
            _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed)
            val _tmpAccuracy: Float
            _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy)
            val _tmpHorizontalAccuracy: Float
            _tmpHorizontalAccuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpAppState: AppState
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfAppState)
            _tmpAppState = __AppState_stringToEnum(_tmp)
            _item = GpsTable(_tmpHistoryId,_tmpLat,_tmpLng,_tmpAltitude,_tmpBearing,_tmpSpeed,_tmpAccuracy,_tmpHorizontalAccuracy,_tmpTimestamp,_tmpAppState)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed here, because the query object must survive for the next
          // refresh.
          _cursor.close()
        }
      }
    })
  }

  /**
   * Blocking version of find; it runs on the caller's thread and throws first if that thread is
   * inside a suspending transaction.
   */
  public override fun findFromHistoryId(historyId: Long): List<GpsTable> {
    val _sql: String = "SELECT * FROM gpstable WHERE historyId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, historyId)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
      val _cursorIndexOfLat: Int = getColumnIndexOrThrow(_cursor, "lat")
      val _cursorIndexOfLng: Int = getColumnIndexOrThrow(_cursor, "lng")
      val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor, "altitude")
      val _cursorIndexOfBearing: Int = getColumnIndexOrThrow(_cursor, "bearing")
      val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
      val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
      val _cursorIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(_cursor, "horizontalAccuracy")
      val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
      val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
      // An empty result gives an empty list, matching find.
      val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: GpsTable
        val _tmpHistoryId: Long
        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
        val _tmpLat: Double
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat)
        val _tmpLng: Double
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng)
        val _tmpAltitude: Double
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
        val _tmpBearing: Float
        _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing)
        val _tmpSpeed: Float
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed)
        val _tmpAccuracy: Float
        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy)
        val _tmpHorizontalAccuracy: Float
        _tmpHorizontalAccuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy)
        val _tmpTimestamp: Long
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
        val _tmpAppState: AppState
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfAppState)
        _tmpAppState = __AppState_stringToEnum(_tmp)
        _item = GpsTable(_tmpHistoryId,_tmpLat,_tmpLng,_tmpAltitude,_tmpBearing,_tmpSpeed,_tmpAccuracy,_tmpHorizontalAccuracy,_tmpTimestamp,_tmpAppState)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      // Released only after the cursor closes, even when mapping a row throws.
      _statement.release()
    }
  }

  /**
   * Newest rows come first; rows with equal timestamps have no defined relative order because the
   * SQL sorts on timestamp alone.
   */
  public override suspend fun findAll(): List<GpsTable> {
    val _sql: String = "SELECT * FROM gpstable ORDER BY timestamp DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // No transaction is opened, and cancelling the calling coroutine can abort the query through
    // the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<GpsTable>> {
      public override fun call(): List<GpsTable> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHistoryId: Int = getColumnIndexOrThrow(_cursor, "historyId")
          val _cursorIndexOfLat: Int = getColumnIndexOrThrow(_cursor, "lat")
          val _cursorIndexOfLng: Int = getColumnIndexOrThrow(_cursor, "lng")
          val _cursorIndexOfAltitude: Int = getColumnIndexOrThrow(_cursor, "altitude")
          val _cursorIndexOfBearing: Int = getColumnIndexOrThrow(_cursor, "bearing")
          val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(_cursor, "horizontalAccuracy")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
          val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: GpsTable
            val _tmpHistoryId: Long
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId)
            val _tmpLat: Double
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat)
            val _tmpLng: Double
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng)
            val _tmpAltitude: Double
            _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude)
            val _tmpBearing: Float
            _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing)
            val _tmpSpeed: Float
            _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed)
            val _tmpAccuracy: Float
            _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy)
            val _tmpHorizontalAccuracy: Float
            _tmpHorizontalAccuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpAppState: AppState
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfAppState)
            _tmpAppState = __AppState_stringToEnum(_tmp)
            _item = GpsTable(_tmpHistoryId,_tmpLat,_tmpLng,_tmpAltitude,_tmpBearing,_tmpSpeed,_tmpAccuracy,_tmpHorizontalAccuracy,_tmpTimestamp,_tmpAppState)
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
   * The when has no else branch, so adding an AppState constant stops compilation until a branch
   * is added here.
   */
  private fun __AppState_enumToString(_value: AppState): String = when (_value) {
    AppState.FOREGROUND -> "FOREGROUND"
    AppState.BACKGROUND -> "BACKGROUND"
    AppState.UNKNOWN -> "UNKNOWN"
  }

  /**
   * Exact, case-sensitive match: "foreground" or any unlisted text, such as a name written by a
   * later enum, throws IllegalArgumentException.
   */
  private fun __AppState_stringToEnum(_value: String): AppState = when (_value) {
    "FOREGROUND" -> AppState.FOREGROUND
    "BACKGROUND" -> AppState.BACKGROUND
    "UNKNOWN" -> AppState.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Reports no type-converter classes, because AppState is handled by the two private functions
   * above.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
