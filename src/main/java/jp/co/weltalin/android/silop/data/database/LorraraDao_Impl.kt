/*
 * Implements LorraraDao on a RoomDatabase. The constructor builds one insertion adapter, one
 * deletion adapter and three shared statements, and each suspend method runs through
 * CoroutinesRoom.execute. The write methods open a transaction and mark it successful only after
 * the statement completes, then end it in finally, so an exception rolls the change back. Shared
 * statements are acquired per call and released in an outer finally. findWithLimit binds a pooled
 * RoomSQLiteQuery, maps each cursor row to a LorraraTable, then closes the cursor and releases the
 * query.
 */
package jp.co.weltalin.android.silop.data.database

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
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
public class LorraraDao_Impl(
  private val __db: RoomDatabase
) : LorraraDao {
  private val __insertionAdapterOfLorraraTable: EntityInsertionAdapter<LorraraTable>

  private val __deletionAdapterOfLorraraTable: EntityDeletionOrUpdateAdapter<LorraraTable>

  private val __preparedStmtOfDeleteOldTime: SharedSQLiteStatement

  private val __preparedStmtOfDeleteOldKeyVersion: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__insertionAdapterOfLorraraTable = object : EntityInsertionAdapter<LorraraTable>(__db) {
      // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid; a nonzero id that
      // already exists replaces that row.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `LorraraTable` (`id`,`dataset`,`sdkVersion`,`encoded`,`data`,`serviceKey`,`time`,`keyVersion`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: LorraraTable) {
        // Bind positions 1 to 8 follow the column list of the INSERT above.
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.dataset)
        statement.bindString(3, entity.sdkVersion)
        statement.bindString(4, entity.encoded)
        statement.bindString(5, entity.`data`)
        statement.bindString(6, entity.serviceKey)
        statement.bindLong(7, entity.time)
        statement.bindString(8, entity.keyVersion)
      }
    }
    // Matches rows by id alone, so the other fields of the passed entity play no part in the
    // delete.
    this.__deletionAdapterOfLorraraTable = object : EntityDeletionOrUpdateAdapter<LorraraTable>(__db) {
      public override fun createQuery(): String = "DELETE FROM `LorraraTable` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: LorraraTable) {
        statement.bindLong(1, entity.id)
      }
    }
    // Each shared statement is compiled once and lent out through acquire and release, so
    // concurrent calls do not bind over each other.
    this.__preparedStmtOfDeleteOldTime = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM LorraraTable WHERE id NOT IN (SELECT id FROM LorraraTable ORDER BY id DESC LIMIT 110)"
        return _query
      }
    }
    this.__preparedStmtOfDeleteOldKeyVersion = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM LorraraTable WHERE keyVersion != ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM LorraraTable"
        return _query
      }
    }
  }

  /**
   * All entities go in under one transaction: if any insert throws, none of them is kept.
   */
  public override suspend fun insertAll(vararg entity: LorraraTable): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfLorraraTable.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun delete(vararg entity: LorraraTable): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Runs the delete once per entity; ids with no matching row are skipped and are not an
        // error.
        __deletionAdapterOfLorraraTable.handleMultiple(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteOldTime(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      // The statement is released in the outer finally, so it returns to the shared pool even if
      // the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOldTime.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteOldTime.release(_stmt)
      }
    }
  })

  public override suspend fun deleteOldKeyVersion(retainKeyVersion: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOldKeyVersion.acquire()
      var _argIndex: Int = 1
      // The only parameter is the key version to keep, at position 1.
      _stmt.bindString(_argIndex, retainKeyVersion)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteOldKeyVersion.release(_stmt)
      }
    }
  })

  public override suspend fun deleteAll(): Int = CoroutinesRoom.execute(__db, true, object :
      Callable<Int> {
    public override fun call(): Int {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          // The count of deleted rows is kept before the commit and returned after endTransaction
          // runs in finally; an empty table gives 0.
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  public override suspend fun findWithLimit(limit: Long): List<LorraraTable> {
    // The read is not wrapped in a transaction, and the cancellation signal lets a cancelled
    // coroutine stop the running query.
    val _sql: String = "SELECT * FROM LorraraTable ORDER BY time ASC LIMIT ?"
    // Taken from Room's query pool with room for one argument, and given back by release in the
    // finally below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, limit)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<LorraraTable>> {
      public override fun call(): List<LorraraTable> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are looked up once per query; a missing column throws at once instead
          // of reading the wrong data.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDataset: Int = getColumnIndexOrThrow(_cursor, "dataset")
          val _cursorIndexOfSdkVersion: Int = getColumnIndexOrThrow(_cursor, "sdkVersion")
          val _cursorIndexOfEncoded: Int = getColumnIndexOrThrow(_cursor, "encoded")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfServiceKey: Int = getColumnIndexOrThrow(_cursor, "serviceKey")
          val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          val _cursorIndexOfKeyVersion: Int = getColumnIndexOrThrow(_cursor, "keyVersion")
          // Sized to the row count, so adding rows never reallocates.
          val _result: MutableList<LorraraTable> = ArrayList<LorraraTable>(_cursor.getCount())
          while(_cursor.moveToNext()) {
            val _item: LorraraTable
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDataset: String
            _tmpDataset = _cursor.getString(_cursorIndexOfDataset)
            val _tmpSdkVersion: String
            _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion)
            val _tmpEncoded: String
            _tmpEncoded = _cursor.getString(_cursorIndexOfEncoded)
            val _tmpData: String
            _tmpData = _cursor.getString(_cursorIndexOfData)
            val _tmpServiceKey: String
            _tmpServiceKey = _cursor.getString(_cursorIndexOfServiceKey)
            val _tmpTime: Long
            _tmpTime = _cursor.getLong(_cursorIndexOfTime)
            val _tmpKeyVersion: String
            _tmpKeyVersion = _cursor.getString(_cursorIndexOfKeyVersion)
            // Argument order must match the LorraraTable constructor: id, dataset, sdkVersion,
            // encoded, data, serviceKey, time, keyVersion.
            _item = LorraraTable(_tmpId,_tmpDataset,_tmpSdkVersion,_tmpEncoded,_tmpData,_tmpServiceKey,_tmpTime,_tmpKeyVersion)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // Returns the query to the pool only after the cursor is closed and every row has been
          // read.
          _statement.release()
        }
      }
    })
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
