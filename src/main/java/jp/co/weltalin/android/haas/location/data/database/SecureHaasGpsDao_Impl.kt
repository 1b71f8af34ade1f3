/*
 * Stores, reads and trims SecuredHaasGpsTable rows through Room. Each suspend method hands a
 * Callable to CoroutinesRoom.execute. Every write runs its statement between beginTransaction and
 * endTransaction and marks success only after the statement returns, so a thrown error rolls the
 * change back. Inserts share one insertion adapter, the two fixed deletes reuse shared prepared
 * statements acquired before and released after each use, and deleteById builds new SQL sized to
 * its list.
 */
package jp.co.weltalin.android.haas.location.data.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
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

@Suppress("UNCHECKED_CAST")
internal class SecureHaasGpsDao_Impl(
  __db: RoomDatabase,
) : SecureHaasGpsDao {
  /**
   * Database that every statement, transaction and query in this class runs against.
   */
  private val __db: RoomDatabase

  private val __insertionAdapterOfSecuredHaasGpsTable: EntityInsertionAdapter<SecuredHaasGpsTable>

  /**
   * Shared statements are handed out by acquire and must go back through release, which deleteAll
   * and deleteExpiredCache do in finally blocks.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  private val __preparedStmtOfDeleteExpiredCache: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfSecuredHaasGpsTable = object : EntityInsertionAdapter<SecuredHaasGpsTable>(__db) {
      public override fun createQuery(): String {
        // nullif turns an id of 0, the entity default, into NULL so SQLite assigns a fresh id. Any
        // other id replaces the existing row with that id.
        return "INSERT OR REPLACE INTO `SecuredHaasGpsTable` (`id`,`g`,`acc`,`ts`,`time`,`keyVersion`) VALUES (nullif(?, 0),?,?,?,?,?)"
      }

      public override fun bind(statement: SupportSQLiteStatement, entity: SecuredHaasGpsTable) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.g)
        // acc is a Float widened to a double for binding; find reads it back with getFloat.
        statement.bindDouble(3, entity.acc.toDouble())
        statement.bindLong(4, entity.ts)
        statement.bindLong(5, entity.time)
        statement.bindString(6, entity.keyVersion)
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM SecuredHaasGpsTable"
        return _query
      }
    }
    this.__preparedStmtOfDeleteExpiredCache = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Keeps only the newest rows by ts. When the table holds more rows than the first
        // argument, it deletes every row past the first expire rows in descending ts order. For
        // example, 10 rows with expire 3 delete the 7 oldest, and 3 or fewer rows delete nothing.
        val _query: String = "DELETE FROM SecuredHaasGpsTable WHERE (SELECT COUNT(id) FROM SecuredHaasGpsTable) > ? AND id IN (SELECT id FROM SecuredHaasGpsTable ORDER BY ts DESC LIMIT (SELECT COUNT(id) FROM SecuredHaasGpsTable) OFFSET ?)"
        return _query
      }
    }
  }

  /**
   * The whole array goes in one transaction, so a failure on any element leaves none of them
   * written.
   */
  public override suspend fun insertAll(entity: Array<SecuredHaasGpsTable>): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfSecuredHaasGpsTable.insert(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun deleteById(idList: List<Int>): Int = CoroutinesRoom.execute(__db, true, Callable<Int> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM SecuredHaasGpsTable WHERE id IN(")
    val _inputSize: Int = idList.size
    // One placeholder is added per id, so the SQL text and the binding loop below rely on the same
    // list size.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    for (_item in idList) {
      _stmt.bindLong(_argIndex, _item.toLong())
      _argIndex++
    }
    // The statement is compiled and bound before the transaction opens; only its execution runs
    // inside it.
    __db.beginTransaction()
    try {
      val _result: Int = _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
      return@Callable _result
    } finally {
      __db.endTransaction()
    }
  })

  public override suspend fun deleteAll(): Int = CoroutinesRoom.execute(__db, true, Callable<Int> {
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
    try {
      __db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return@Callable _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  })

  /**
   * Both placeholders of the trim query take the same value: one is the row-count threshold and
   * one is the offset of the first row to drop.
   */
  public override suspend fun deleteExpiredCache(expire: Int): Int = CoroutinesRoom.execute(__db, true, Callable<Int> {
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteExpiredCache.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, expire.toLong())
    _argIndex = 2
    _stmt.bindLong(_argIndex, expire.toLong())
    try {
      __db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return@Callable _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteExpiredCache.release(_stmt)
    }
  })

  /**
   * Returns at most limit rows, newest time first. This orders by time, while deleteExpiredCache
   * trims by ts.
   */
  public override suspend fun find(limit: Int): List<SecuredHaasGpsTable> {
    val _sql: String = "SELECT * FROM SecuredHaasGpsTable ORDER BY time DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, limit.toLong())
    // The signal lets cancelling the calling coroutine abort the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<List<SecuredHaasGpsTable>> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _cursorIndexOfG: Int = getColumnIndexOrThrow(_cursor, "g")
        val _cursorIndexOfAcc: Int = getColumnIndexOrThrow(_cursor, "acc")
        val _cursorIndexOfTs: Int = getColumnIndexOrThrow(_cursor, "ts")
        val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
        val _cursorIndexOfKeyVersion: Int = getColumnIndexOrThrow(_cursor, "keyVersion")
        val _result: MutableList<SecuredHaasGpsTable> = ArrayList<SecuredHaasGpsTable>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _tmpId: Int
          _tmpId = _cursor.getInt(_cursorIndexOfId)
          val _tmpG: String
          _tmpG = _cursor.getString(_cursorIndexOfG)
          val _tmpAcc: Float
          _tmpAcc = _cursor.getFloat(_cursorIndexOfAcc)
          val _tmpTs: Long
          _tmpTs = _cursor.getLong(_cursorIndexOfTs)
          val _tmpTime: Long
          _tmpTime = _cursor.getLong(_cursorIndexOfTime)
          val _tmpKeyVersion: String
          _tmpKeyVersion = _cursor.getString(_cursorIndexOfKeyVersion)
          val _item: SecuredHaasGpsTable = SecuredHaasGpsTable(_tmpId,_tmpG,_tmpAcc,_tmpTs,_tmpTime,_tmpKeyVersion)
          _result.add(_item)
        }
        _result
      } finally {
        // The cursor is closed and the query released even if mapping throws, for example when
        // getColumnIndexOrThrow finds a column missing.
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * No type converters are needed, since every column is a plain Int, Float, Long or String.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
