/*
 * Stores GPS readings and two per-reading state tables in a Room database, and reads the readings
 * back as GpsTable objects. Writes go through insertion and update adapters and shared prepared
 * statements, all built once in init. Each write runs inside its own transaction on Room's
 * transaction dispatcher. Reads bind their parameters to a pooled query, run it with a
 * cancellation signal, and map each cursor row column by column. The source and appState columns
 * are stored as text and converted by the private enum mappers at the end. The state tables point
 * to GpsTable through gpsId, and the polygon and area queries pick GpsTable rows by the state
 * recorded for their id there.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import jp.co.weltalin.android.haas.core.api.statelog.AppState
import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.common.data.PredictStateConverter
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable

/**
 * Implements GpsDao over the given RoomDatabase. Every adapter and statement below is bound to
 * that one database instance.
 */
@Suppress("UNCHECKED_CAST")
class GpsDao_Impl(
  private val __db: RoomDatabase
) : GpsDao {
  /**
   * Built once in init and reused for every call. The insertion adapters compile their SQL lazily
   * and share a single statement.
   */
  private val __insertionAdapterOfGpsTable: EntityInsertionAdapter<GpsTable>

  /**
   * The polygon and area state tables have the same shape, gpsId and state, and are handled by
   * parallel members that differ only in table name.
   */
  private val __insertionAdapterOfPredictStatePolygonTable:
      EntityInsertionAdapter<PredictStatePolygonTable>

  private val __insertionAdapterOfPredictStateAreaTable:
      EntityInsertionAdapter<PredictStateAreaTable>

  /**
   * Update adapters that rewrite a state row matched by its gpsId.
   */
  private val __updateAdapterOfPredictStatePolygonTable:
      EntityDeletionOrUpdateAdapter<PredictStatePolygonTable>

  private val __updateAdapterOfPredictStateAreaTable:
      EntityDeletionOrUpdateAdapter<PredictStateAreaTable>

  /**
   * Shared statements hand out one compiled statement per query. Callers must pair each acquire
   * with a release, or later callers cannot reuse it.
   */
  private val __preparedStmtOfUpdateAllPolygonPredicted: SharedSQLiteStatement

  private val __preparedStmtOfUpdateAllAreaPredicted: SharedSQLiteStatement

  private val __preparedStmtOfDelete: SharedSQLiteStatement

  private val __preparedStmtOfDeletePredictedData: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  /**
   * Converts the state value to the Int stored in the state column. It is created directly here,
   * which is why getRequiredConverters lists none.
   */
  private val __predictStateConverter: PredictStateConverter = PredictStateConverter()

  init {
    // nullif(?, 0) turns an id of 0 into NULL, so a new reading inserted with id 0 gets a key
    // chosen by SQLite. Any other id is written as given. OR REPLACE then removes an existing row
    // that conflicts on a unique key. For example, inserting id 7 twice leaves only the second
    // row.
    this.__insertionAdapterOfGpsTable = object : EntityInsertionAdapter<GpsTable>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `GpsTable` (`id`,`data`,`createTime`,`measurementTime`,`sendTime`,`source`,`appState`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // The bind positions 1 to 7 must follow the column order in createQuery exactly. Reordering
      // either one silently stores values in the wrong columns.
      public override fun bind(statement: SupportSQLiteStatement, `value`: GpsTable) {
        statement.bindLong(1, value.id.toLong())
        statement.bindString(2, value.data)
        statement.bindLong(3, value.createTime)
        statement.bindLong(4, value.measurementTime)
        // A null sendTime is stored as SQL NULL. This is the only nullable column bound here.
        val _tmpSendTime: Long? = value.sendTime
        if (_tmpSendTime == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpSendTime)
        }
        // Enums are stored by their constant names, so renaming a constant changes what is written
        // and breaks reading rows already stored.
        val _tmp: String = __LocationSource_enumToString(value.source)
        statement.bindString(6, _tmp)
        val _tmp_1: String = __AppState_enumToString(value.appState)
        statement.bindString(7, _tmp_1)
      }
    }
    // OR REPLACE means inserting a state for a gpsId that already has one overwrites it, when
    // gpsId is a unique key of the table.
    this.__insertionAdapterOfPredictStatePolygonTable = object :
        EntityInsertionAdapter<PredictStatePolygonTable>(__db) {
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `PredictStatePolygonTable` (`gpsId`,`state`) VALUES (?,?)"

      public override fun bind(statement: SupportSQLiteStatement, `value`: PredictStatePolygonTable) {
        statement.bindLong(1, value.gpsId.toLong())
        val _tmp: Int = __predictStateConverter.toInt(value.state)
        statement.bindLong(2, _tmp.toLong())
      }
    }
    this.__insertionAdapterOfPredictStateAreaTable = object :
        EntityInsertionAdapter<PredictStateAreaTable>(__db) {
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `PredictStateAreaTable` (`gpsId`,`state`) VALUES (?,?)"

      public override fun bind(statement: SupportSQLiteStatement, `value`: PredictStateAreaTable) {
        statement.bindLong(1, value.gpsId.toLong())
        val _tmp: Int = __predictStateConverter.toInt(value.state)
        statement.bindLong(2, _tmp.toLong())
      }
    }
    this.__updateAdapterOfPredictStatePolygonTable = object :
        EntityDeletionOrUpdateAdapter<PredictStatePolygonTable>(__db) {
      // gpsId is bound twice, once for SET and once for WHERE, so the row keeps its key and only
      // state changes. When no row has that gpsId, nothing changes. A constraint violation aborts
      // the statement with an exception.
      public override fun createQuery(): String = "UPDATE OR ABORT `PredictStatePolygonTable` SET `gpsId` = ?,`state` = ? WHERE `gpsId` = ?"

      public override fun bind(statement: SupportSQLiteStatement, `value`: PredictStatePolygonTable) {
        statement.bindLong(1, value.gpsId.toLong())
        val _tmp: Int = __predictStateConverter.toInt(value.state)
        statement.bindLong(2, _tmp.toLong())
        statement.bindLong(3, value.gpsId.toLong())
      }
    }
    this.__updateAdapterOfPredictStateAreaTable = object :
        EntityDeletionOrUpdateAdapter<PredictStateAreaTable>(__db) {
      public override fun createQuery(): String = "UPDATE OR ABORT `PredictStateAreaTable` SET `gpsId` = ?,`state` = ? WHERE `gpsId` = ?"

      public override fun bind(statement: SupportSQLiteStatement, `value`: PredictStateAreaTable) {
        statement.bindLong(1, value.gpsId.toLong())
        val _tmp: Int = __predictStateConverter.toInt(value.state)
        statement.bindLong(2, _tmp.toLong())
        statement.bindLong(3, value.gpsId.toLong())
      }
    }
    // Sets state to 1 on every row of the table, whatever its current value. It has no WHERE
    // clause and no parameters.
    this.__preparedStmtOfUpdateAllPolygonPredicted = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE PredictStatePolygonTable SET state = 1"
        return _query
      }
    }
    this.__preparedStmtOfUpdateAllAreaPredicted = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE PredictStateAreaTable SET state = 1"
        return _query
      }
    }
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Strict less-than: a row whose measurementTime equals before is kept. Only GpsTable is
        // touched by this statement.
        val _query: String = "DELETE FROM GpsTable WHERE measurementTime < ?"
        return _query
      }
    }
    this.__preparedStmtOfDeletePredictedData = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // A reading is deleted only if it is older than before and its id has state 1 in both
        // state tables. For example, with before=1000, id 5 measured at 900 with polygon state 1
        // but area state 0 (or no area row) is kept.
        val _query: String =
            "DELETE FROM GpsTable WHERE measurementTime < ? AND id IN (SELECT gpsId FROM PredictStatePolygonTable WHERE state = 1) AND id IN (SELECT gpsId FROM PredictStateAreaTable WHERE state = 1) "
        return _query
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Removes every GpsTable row. The statement itself does not touch the two state tables.
        val _query: String = "DELETE FROM GpsTable"
        return _query
      }
    }
  }

  /**
   * Passing true asks Room to run the callable on its transaction dispatcher, so this write does
   * not run concurrently with other transactional writes.
   */
  public override suspend fun insert(gps: GpsTable): Long = CoroutinesRoom.execute(__db, true,
      object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        // Returns the SQLite row id of the inserted row. That is the new key when id 0 was passed.
        val _result: Long = __insertionAdapterOfGpsTable.insertAndReturnId(gps)
        // Setting success before the finally is what commits the transaction. If the insert
        // throws, this line is skipped and endTransaction rolls the insert back.
        __db.setTransactionSuccessful()
        return@call _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  // Runs the interface's default implementation inside a database transaction.
  public override suspend fun insertInTransaction(gps: GpsTable): Int = __db.withTransaction {
    // If any step of the default implementation throws, every write it made in this transaction is
    // rolled back together.
    super@GpsDao_Impl.insertInTransaction(gps)
  }

  /**
   * Overloads for the two state tables: the argument type picks which adapter, and so which table,
   * receives the row.
   */
  public override suspend fun insertState(predictState: PredictStatePolygonTable): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPredictStatePolygonTable.insert(predictState)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertState(predictState: PredictStateAreaTable): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPredictStateAreaTable.insert(predictState)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateState(predictState: PredictStatePolygonTable): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handle returns the number of rows updated, but the result is discarded here. An update
        // that matches no gpsId therefore completes without any signal.
        __updateAdapterOfPredictStatePolygonTable.handle(predictState)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateState(predictState: PredictStateAreaTable): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfPredictStateAreaTable.handle(predictState)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Marks every polygon state row with state 1 in one statement. The area table has its own method
   * below.
   */
  public override suspend fun updateAllPolygonPredicted(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired before the transaction starts. The outer finally releases it
      // even when the update or the transaction fails.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateAllPolygonPredicted.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateAllPolygonPredicted.release(_stmt)
      }
    }
  })

  public override suspend fun updateAllAreaPredicted(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateAllAreaPredicted.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateAllAreaPredicted.release(_stmt)
      }
    }
  })

  /**
   * Deletes readings measured strictly before the given time, whatever their state rows say.
   */
  public override suspend fun delete(before: Long): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // The bound value stays on the shared statement until the next caller binds its own.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
      _stmt.bindLong(1, before)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDelete.release(_stmt)
      }
    }
  })

  /**
   * Returns how many GpsTable rows the delete removed. It is 0 when none meet all three
   * conditions.
   */
  public override suspend fun deletePredictedData(before: Long): Int = CoroutinesRoom.execute(__db,
      true, object : Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePredictedData.acquire()
      _stmt.bindLong(1, before)
      try {
        __db.beginTransaction()
        try {
          // The count is captured inside the transaction and returned after the finally blocks
          // have committed and released.
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return@call _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeletePredictedData.release(_stmt)
      }
    }
  })

  /**
   * Unlike delete and deletePredictedData, this applies no time or state filter.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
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
  })

  /**
   * Loads every reading, in no guaranteed order, since the query has no ORDER BY.
   */
  public override suspend fun find(): List<GpsTable> {
    val _sql: String = "SELECT * FROM GpsTable"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // Passing false runs the read outside a transaction. The signal lets a cancelled coroutine
    // cancel the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<GpsTable>>
        {
      public override fun call(): List<GpsTable> {
        // The false argument means the query is not wrapped in a transaction. The cursor must be
        // closed in the finally below.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // here rather than returning partial rows.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfMeasurementTime: Int = getColumnIndexOrThrow(_cursor,
              "measurementTime")
          val _cursorIndexOfSendTime: Int = getColumnIndexOrThrow(_cursor, "sendTime")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
          // The list is presized to the cursor's row count. An empty table returns an empty list,
          // never null.
          val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: GpsTable
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpData: String
            _tmpData = _cursor.getString(_cursorIndexOfData)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpMeasurementTime: Long
            _tmpMeasurementTime = _cursor.getLong(_cursorIndexOfMeasurementTime)
            // isNull is checked before getLong so that a stored NULL stays null instead of being
            // read as a number.
            val _tmpSendTime: Long?
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null
            } else {
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime)
            }
            val _tmpSource: LocationSource
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfSource)
            // An unrecognised source string throws, which fails the whole query rather than
            // skipping that row.
            _tmpSource = __LocationSource_stringToEnum(_tmp)
            val _tmpAppState: AppState
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfAppState)
            _tmpAppState = __AppState_stringToEnum(_tmp_1)
            _item = GpsTable(_tmpId,_tmpData,_tmpCreateTime,_tmpMeasurementTime,_tmpSendTime,_tmpSource,_tmpAppState)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // Returns the pooled query to Room's pool. It is done after the cursor closes and also
          // when mapping throws.
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the reading with the greatest measurementTime in the inclusive range from..to, or null
   * if none lies in it. For example, readings at 100, 200 and 300 with from=150 and to=300 give
   * the one at 300. With from greater than to, BETWEEN matches nothing, so the result is null.
   */
  public override suspend fun findGpsLatest(from: Long, to: Long): GpsTable? {
    val _sql: String = "SELECT * FROM GpsTable WHERE measurementTime BETWEEN ? AND ? ORDER BY measurementTime DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    _statement.bindLong(1, from)
    _statement.bindLong(2, to)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<GpsTable?> {
      public override fun call(): GpsTable? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfMeasurementTime: Int = getColumnIndexOrThrow(_cursor,
              "measurementTime")
          val _cursorIndexOfSendTime: Int = getColumnIndexOrThrow(_cursor, "sendTime")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
          val _result: GpsTable?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpData: String
            _tmpData = _cursor.getString(_cursorIndexOfData)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpMeasurementTime: Long
            _tmpMeasurementTime = _cursor.getLong(_cursorIndexOfMeasurementTime)
            val _tmpSendTime: Long?
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null
            } else {
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime)
            }
            val _tmpSource: LocationSource
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfSource)
            _tmpSource = __LocationSource_stringToEnum(_tmp)
            val _tmpAppState: AppState
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfAppState)
            _tmpAppState = __AppState_stringToEnum(_tmp_1)
            _result = GpsTable(_tmpId,_tmpData,_tmpCreateTime,_tmpMeasurementTime,_tmpSendTime,_tmpSource,_tmpAppState)
          } else {
            _result = null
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
   * Returns up to limit readings whose id has state 0 in the polygon table, newest createTime
   * first. Readings with no polygon state row are never returned.
   */
  public override suspend fun findGpsNotPredictPolygon(limit: Int): List<GpsTable> {
    val _sql: String = "SELECT g.* FROM GpsTable g WHERE g.id IN (SELECT p.gpsId FROM PredictStatePolygonTable p WHERE p.state = 0) ORDER BY g.createTime DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    // In SQLite a negative LIMIT means no limit, while a limit of 0 returns an empty list.
    _statement.bindLong(1, limit.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<GpsTable>>
        {
      public override fun call(): List<GpsTable> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfMeasurementTime: Int = getColumnIndexOrThrow(_cursor,
              "measurementTime")
          val _cursorIndexOfSendTime: Int = getColumnIndexOrThrow(_cursor, "sendTime")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
          val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: GpsTable
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpData: String
            _tmpData = _cursor.getString(_cursorIndexOfData)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpMeasurementTime: Long
            _tmpMeasurementTime = _cursor.getLong(_cursorIndexOfMeasurementTime)
            val _tmpSendTime: Long?
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null
            } else {
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime)
            }
            val _tmpSource: LocationSource
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfSource)
            _tmpSource = __LocationSource_stringToEnum(_tmp)
            val _tmpAppState: AppState
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfAppState)
            _tmpAppState = __AppState_stringToEnum(_tmp_1)
            _item = GpsTable(_tmpId,_tmpData,_tmpCreateTime,_tmpMeasurementTime,_tmpSendTime,_tmpSource,_tmpAppState)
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
   * Same as findGpsNotPredictPolygon but checks the area state table. A reading can appear here
   * and not there, since the two states are tracked separately.
   */
  public override suspend fun findGpsNotPredictArea(limit: Int): List<GpsTable> {
    val _sql: String = "SELECT g.* FROM GpsTable g WHERE g.id IN (SELECT p.gpsId FROM PredictStateAreaTable p WHERE p.state = 0) ORDER BY g.createTime DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    _statement.bindLong(1, limit.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<GpsTable>>
        {
      public override fun call(): List<GpsTable> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "createTime")
          val _cursorIndexOfMeasurementTime: Int = getColumnIndexOrThrow(_cursor,
              "measurementTime")
          val _cursorIndexOfSendTime: Int = getColumnIndexOrThrow(_cursor, "sendTime")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfAppState: Int = getColumnIndexOrThrow(_cursor, "appState")
          val _result: MutableList<GpsTable> = ArrayList<GpsTable>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: GpsTable
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpData: String
            _tmpData = _cursor.getString(_cursorIndexOfData)
            val _tmpCreateTime: Long
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            val _tmpMeasurementTime: Long
            _tmpMeasurementTime = _cursor.getLong(_cursorIndexOfMeasurementTime)
            val _tmpSendTime: Long?
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null
            } else {
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime)
            }
            val _tmpSource: LocationSource
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfSource)
            _tmpSource = __LocationSource_stringToEnum(_tmp)
            val _tmpAppState: AppState
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfAppState)
            _tmpAppState = __AppState_stringToEnum(_tmp_1)
            _item = GpsTable(_tmpId,_tmpData,_tmpCreateTime,_tmpMeasurementTime,_tmpSendTime,_tmpSource,_tmpAppState)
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
   * The exhaustive when means a new AppState constant fails to compile until a branch is added.
   * The text written must match what __AppState_stringToEnum accepts.
   */
  private fun __AppState_enumToString(_value: AppState): String {
    when (_value) {
      AppState.FOREGROUND -> return "FOREGROUND"
      AppState.BACKGROUND -> return "BACKGROUND"
      AppState.UNKNOWN -> return "UNKNOWN"
    }
  }

  /**
   * Exact, case-sensitive matching. Any other stored text throws IllegalArgumentException and
   * aborts the read that hit it.
   */
  private fun __AppState_stringToEnum(_value: String): AppState {
    when (_value) {
      "FOREGROUND" -> return AppState.FOREGROUND
      "BACKGROUND" -> return AppState.BACKGROUND
      "UNKNOWN" -> return AppState.UNKNOWN
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }

  /**
   * Kept in step with __LocationSource_stringToEnum. A name written here that the reader does not
   * accept would make the row unreadable.
   */
  private fun __LocationSource_enumToString(_value: LocationSource): String {
    when (_value) {
      LocationSource.SvPoint -> return "SvPoint"
      LocationSource.HaasLocation -> return "HaasLocation"
      LocationSource.ExternLocation -> return "ExternLocation"
      LocationSource.Unknown -> return "Unknown"
    }
  }

  /**
   * Matches the stored names exactly. An unknown value throws instead of falling back to
   * LocationSource.Unknown.
   */
  private fun __LocationSource_stringToEnum(_value: String): LocationSource {
    when (_value) {
      "SvPoint" -> return LocationSource.SvPoint
      "HaasLocation" -> return LocationSource.HaasLocation
      "ExternLocation" -> return LocationSource.ExternLocation
      "Unknown" -> return LocationSource.Unknown
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }

  /**
   * Returns an empty list, so nothing needs to supply type converters to this class from outside.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
