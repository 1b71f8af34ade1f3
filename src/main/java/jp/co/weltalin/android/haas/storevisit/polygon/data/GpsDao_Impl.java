/*
 * Room-style implementation of GpsDao over the GpsTable columns id, data, createTime and sendTime.
 * Adapters built once in the constructor hold the insert, delete-by-id and update-by-id
 * statements, and two shared statements hold the delete-by-cutoff and delete-all queries. The
 * blocking delete methods must run outside a suspending transaction and wrap their work in a
 * transaction. insert, updateAll, find and findAll run through CoroutinesRoom.execute and report
 * through the continuation. Reads map each cursor row back to a GpsTable, keeping null data and
 * sendTime as null.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coroutines.ContinuationCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GpsDao_Impl implements GpsDao {
  // Database that every statement and transaction runs against; the adapters below are bound to
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GpsTable> __insertionAdapterOfGpsTable;

  private final EntityDeletionOrUpdateAdapter<GpsTable> __deletionAdapterOfGpsTable;

  private final EntityDeletionOrUpdateAdapter<GpsTable> __updateAdapterOfGpsTable;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GpsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid; any other id
    // replaces the row with that id because of OR REPLACE.
    this.__insertionAdapterOfGpsTable = new EntityInsertionAdapter<GpsTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GpsTable` (`id`,`data`,`createTime`,`sendTime`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GpsTable value) {
        stmt.bindLong(1, value.getId());
        // Null data and sendTime are stored as SQL NULL.
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        stmt.bindLong(3, value.getCreateTime());
        if (value.getSendTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSendTime());
        }
      }
    };
    this.__deletionAdapterOfGpsTable = new EntityDeletionOrUpdateAdapter<GpsTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GpsTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GpsTable value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The id is bound twice, as the new value and in the WHERE clause, so rows are matched and
    // rewritten by id; OR ABORT stops the statement on a constraint failure.
    this.__updateAdapterOfGpsTable = new EntityDeletionOrUpdateAdapter<GpsTable>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `GpsTable` SET `id` = ?,`data` = ?,`createTime` = ?,`sendTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GpsTable value) {
        stmt.bindLong(1, value.getId());
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        stmt.bindLong(3, value.getCreateTime());
        if (value.getSendTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSendTime());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    // Removes rows strictly older than the cutoff: with 1000, a row at 999 goes and one at 1000
    // stays.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GpsTable WHERE createTime < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GpsTable";
        return _query;
      }
    };
  }

  // No type converters are needed, as every column is a plain number or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final long createTime) {
    // Blocking call; the assert rejects use inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and given back in finally, so it can be reused even if
    // execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, createTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(final GpsTable gpsTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by the entity's id only; its other fields are ignored.
      __deletionAdapterOfGpsTable.handle(gpsTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insert(final GpsTable entity,
      ContinuationCallback<? super Long> continuation) {
    // The true flag runs the callable in a transaction context; the result is the row id from
    // insertAndReturnId.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfGpsTable.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateAll(final GpsTable[] entity, ContinuationCallback<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is updated by its id within one transaction; an entity whose id matches no
          // row changes nothing.
          __updateAdapterOfGpsTable.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object find(final int limit, ContinuationCallback<? super List<GpsTable>> continuation) {
    // Newest rows come first; a limit of 5 returns the five latest by createTime.
    final String _sql = "SELECT * FROM GpsTable ORDER BY createTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // The cancellation signal lets a cancelled coroutine interrupt the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GpsTable>>() {
      @Override
      public List<GpsTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final List<GpsTable> _result = new ArrayList<GpsTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GpsTable _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final Long _tmpSendTime;
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null;
            } else {
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            }
            _item = new GpsTable(_tmpId,_tmpData,_tmpCreateTime,_tmpSendTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and pooled query are released even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object findAll(ContinuationCallback<? super List<GpsTable>> continuation) {
    // Same mapping as find, but over all rows, oldest first, with no limit.
    final String _sql = "SELECT * FROM GpsTable ORDER BY createTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GpsTable>>() {
      @Override
      public List<GpsTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final List<GpsTable> _result = new ArrayList<GpsTable>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GpsTable _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final Long _tmpSendTime;
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null;
            } else {
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            }
            _item = new GpsTable(_tmpId,_tmpData,_tmpCreateTime,_tmpSendTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
