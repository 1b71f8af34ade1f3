package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * Room implementation of ActRecognitionDao, in the form of the generated DAOs beside it.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class ActRecognitionDao_Impl(
  private val __db: RoomDatabase
) : ActRecognitionDao {
  /**
   * nullif lets SQLite assign the id of a new row (id 0).
   */
  private val insertionAdapterOfActRecognitionTable =
      object : EntityInsertionAdapter<ActRecognitionTable>(__db) {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `ActRecognitionTable` (`actRecognitionId`,`activityType`,`transitionType`,`timestamp`) VALUES (nullif(?, 0),?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: ActRecognitionTable) {
      statement.bindLong(1, entity.actRecognitionId)
      statement.bindLong(2, entity.activityType.toLong())
      statement.bindLong(3, entity.transitionType.toLong())
      statement.bindLong(4, entity.timestamp)
    }
  }

  public override fun insert(entity: ActRecognitionTable): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = insertionAdapterOfActRecognitionTable.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun find(time: Long, limit: Int): List<ActRecognitionTable> {
    val _sql: String =
        "SELECT * FROM ActRecognitionTable WHERE timestamp >= ? ORDER BY timestamp DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    _statement.bindLong(1, time)
    _statement.bindLong(2, limit.toLong())
    val _cancellationSignal = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        Callable<List<ActRecognitionTable>> {
      val _cursor = query(__db, _statement, false, null)
      try {
        val _cursorIndexOfActRecognitionId = getColumnIndexOrThrow(_cursor, "actRecognitionId")
        val _cursorIndexOfActivityType = getColumnIndexOrThrow(_cursor, "activityType")
        val _cursorIndexOfTransitionType = getColumnIndexOrThrow(_cursor, "transitionType")
        val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
        val _result: MutableList<ActRecognitionTable> = ArrayList(_cursor.count)
        while (_cursor.moveToNext()) {
          _result.add(
            ActRecognitionTable(
              _cursor.getLong(_cursorIndexOfActRecognitionId),
              _cursor.getInt(_cursorIndexOfActivityType),
              _cursor.getInt(_cursorIndexOfTransitionType),
              _cursor.getLong(_cursorIndexOfTimestamp)
            )
          )
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
