/*
 * Stores and reads rows of timestamped pressure, accelerometer and magnetic readings in the
 * `SensorTable` table through Room, with each row keyed by historyId for deletes and lookups. The
 * constructor builds three reusable statement holders (insert-or-replace, delete by historyId,
 * delete everything) over the same RoomDatabase, and the DAO methods run them inside transactions.
 * Reads map every cursor row into a SensorTable, turning SQL NULL into a null Float for the seven
 * sensor columns. find and insert run through CoroutinesRoom as suspending calls,
 * findLatestObservable re-queries whenever the table changes, and findAll, delete and deleteAll
 * block the calling thread.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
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

public final class SensorDao_Impl implements SensorDao {
  /**
   * Database shared by every statement and query below; all transactions are begun and ended on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Binds all nine columns of a SensorTable into one INSERT OR REPLACE, so inserting a row that
   * clashes on a unique key overwrites the existing row.
   */
  private final EntityInsertionAdapter<SensorTable> __insertionAdapterOfSensorTable;

  /**
   * Deletes a row matching the entity's historyId; no other field of the entity is used.
   */
  private final EntityDeletionOrUpdateAdapter<SensorTable> __deletionAdapterOfSensorTable;

  /**
   * Pooled statement for clearing the table; it must be acquired before use and released
   * afterwards so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SensorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSensorTable = new EntityInsertionAdapter<SensorTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SensorTable` (`historyId`,`pressure`,`accelerometerX`,`accelerometerY`,`accelerometerZ`,`magneticX`,`magneticY`,`magneticZ`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorTable value) {
        // The placeholders are 1-based and follow the column list in createQuery: historyId is 1,
        // the seven sensor values are 2 to 8, and timestamp is 9.
        stmt.bindLong(1, value.getHistoryId());
        // Each sensor value is a nullable Float, so a missing reading is written as SQL NULL
        // rather than 0; for example, a null pressure leads to bindNull(2), while 1013.2f is
        // widened to a double for bindDouble(2, ...).
        if (value.getPressure() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getPressure());
        }
        if (value.getAccelerometerX() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getAccelerometerX());
        }
        if (value.getAccelerometerY() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getAccelerometerY());
        }
        if (value.getAccelerometerZ() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getAccelerometerZ());
        }
        if (value.getMagneticX() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getMagneticX());
        }
        if (value.getMagneticY() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getMagneticY());
        }
        if (value.getMagneticZ() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getMagneticZ());
        }
        // historyId and timestamp are read as primitive longs and are always bound, never NULL.
        stmt.bindLong(9, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfSensorTable = new EntityDeletionOrUpdateAdapter<SensorTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SensorTable` WHERE `historyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorTable value) {
        // Only the key is bound, so the sensor values and timestamp of the passed object do not
        // affect which row is removed.
        stmt.bindLong(1, value.getHistoryId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so this lowercase name refers to the same table
        // as `SensorTable` in the insert statement.
        final String _query = "DELETE FROM sensortable";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps to a long or a Float and needs no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object find(final long historyId, ContinuationCallback<? super SensorTable> continuation) {
    final String _sql = "SELECT * FROM sensortable WHERE historyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the argument to placeholder 1; the statement was acquired with room for exactly one
    // argument.
    _statement.bindLong(_argIndex, historyId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the query outside a transaction, because a single read needs no
    // atomicity.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SensorTable>() {
      @Override
      public SensorTable call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
          final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
          final int _cursorIndexOfAccelerometerX = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometerX");
          final int _cursorIndexOfAccelerometerY = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometerY");
          final int _cursorIndexOfAccelerometerZ = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometerZ");
          final int _cursorIndexOfMagneticX = CursorUtil.getColumnIndexOrThrow(_cursor, "magneticX");
          final int _cursorIndexOfMagneticY = CursorUtil.getColumnIndexOrThrow(_cursor, "magneticY");
          final int _cursorIndexOfMagneticZ = CursorUtil.getColumnIndexOrThrow(_cursor, "magneticZ");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final SensorTable _result;
          // Only the first row is mapped; if several rows shared a historyId, the rest would be
          // ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpHistoryId;
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
            final Float _tmpPressure;
            // Checking isNull first is needed because getFloat would return 0 for a NULL column,
            // which would be indistinguishable from a real zero reading.
            if (_cursor.isNull(_cursorIndexOfPressure)) {
              _tmpPressure = null;
            } else {
              _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure);
            }
            final Float _tmpAccelerometerX;
            if (_cursor.isNull(_cursorIndexOfAccelerometerX)) {
              _tmpAccelerometerX = null;
            } else {
              _tmpAccelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX);
            }
            final Float _tmpAccelerometerY;
            if (_cursor.isNull(_cursorIndexOfAccelerometerY)) {
              _tmpAccelerometerY = null;
            } else {
              _tmpAccelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY);
            }
            final Float _tmpAccelerometerZ;
            if (_cursor.isNull(_cursorIndexOfAccelerometerZ)) {
              _tmpAccelerometerZ = null;
            } else {
              _tmpAccelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ);
            }
            final Float _tmpMagneticX;
            if (_cursor.isNull(_cursorIndexOfMagneticX)) {
              _tmpMagneticX = null;
            } else {
              _tmpMagneticX = _cursor.getFloat(_cursorIndexOfMagneticX);
            }
            final Float _tmpMagneticY;
            if (_cursor.isNull(_cursorIndexOfMagneticY)) {
              _tmpMagneticY = null;
            } else {
              _tmpMagneticY = _cursor.getFloat(_cursorIndexOfMagneticY);
            }
            final Float _tmpMagneticZ;
            if (_cursor.isNull(_cursorIndexOfMagneticZ)) {
              _tmpMagneticZ = null;
            } else {
              _tmpMagneticZ = _cursor.getFloat(_cursorIndexOfMagneticZ);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result = new SensorTable(_tmpHistoryId,_tmpPressure,_tmpAccelerometerX,_tmpAccelerometerY,_tmpAccelerometerZ,_tmpMagneticX,_tmpMagneticY,_tmpMagneticZ,_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query is released even when mapping throws; after
          // release, _statement must not be reused.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public void delete(final SensorTable table) {
    // Throws if called inside a suspending transaction, since this method blocks the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSensorTable.handle(table);
      // Marked successful only after handle returns, so an exception makes endTransaction roll the
      // delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SensorTable> findAll() {
    final String _sql = "SELECT * FROM sensortable ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
      final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
      final int _cursorIndexOfAccelerometerX = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometerX");
      final int _cursorIndexOfAccelerometerY = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometerY");
      final int _cursorIndexOfAccelerometerZ = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometerZ");
      final int _cursorIndexOfMagneticX = CursorUtil.getColumnIndexOrThrow(_cursor, "magneticX");
      final int _cursorIndexOfMagneticY = CursorUtil.getColumnIndexOrThrow(_cursor, "magneticY");
      final int _cursorIndexOfMagneticZ = CursorUtil.getColumnIndexOrThrow(_cursor, "magneticZ");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // The list is pre-sized to the cursor's row count, so adding rows does not trigger any
      // resizing.
      final List<SensorTable> _result = new ArrayList<SensorTable>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and does
      // not run at all for an empty cursor.
      while(_cursor.moveToNext()) {
        final SensorTable _item;
        final long _tmpHistoryId;
        _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
        final Float _tmpPressure;
        if (_cursor.isNull(_cursorIndexOfPressure)) {
          _tmpPressure = null;
        } else {
          _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure);
        }
        final Float _tmpAccelerometerX;
        if (_cursor.isNull(_cursorIndexOfAccelerometerX)) {
          _tmpAccelerometerX = null;
        } else {
          _tmpAccelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX);
        }
        final Float _tmpAccelerometerY;
        if (_cursor.isNull(_cursorIndexOfAccelerometerY)) {
          _tmpAccelerometerY = null;
        } else {
          _tmpAccelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY);
        }
        final Float _tmpAccelerometerZ;
        if (_cursor.isNull(_cursorIndexOfAccelerometerZ)) {
          _tmpAccelerometerZ = null;
        } else {
          _tmpAccelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ);
        }
        final Float _tmpMagneticX;
        if (_cursor.isNull(_cursorIndexOfMagneticX)) {
          _tmpMagneticX = null;
        } else {
          _tmpMagneticX = _cursor.getFloat(_cursorIndexOfMagneticX);
        }
        final Float _tmpMagneticY;
        if (_cursor.isNull(_cursorIndexOfMagneticY)) {
          _tmpMagneticY = null;
        } else {
          _tmpMagneticY = _cursor.getFloat(_cursorIndexOfMagneticY);
        }
        final Float _tmpMagneticZ;
        if (_cursor.isNull(_cursorIndexOfMagneticZ)) {
          _tmpMagneticZ = null;
        } else {
          _tmpMagneticZ = _cursor.getFloat(_cursorIndexOfMagneticZ);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new SensorTable(_tmpHistoryId,_tmpPressure,_tmpAccelerometerX,_tmpAccelerometerY,_tmpAccelerometerZ,_tmpMagneticX,_tmpMagneticY,_tmpMagneticZ,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<SensorTable> findLatestObservable() {
    final String _sql = "SELECT * FROM sensortable ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the query is not wrapped in a transaction each time it is re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sensortable"}, false, new Callable<SensorTable>() {
      @Override
      public SensorTable call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
          final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
          final int _cursorIndexOfAccelerometerX = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometerX");
          final int _cursorIndexOfAccelerometerY = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometerY");
          final int _cursorIndexOfAccelerometerZ = CursorUtil.getColumnIndexOrThrow(_cursor, "accelerometerZ");
          final int _cursorIndexOfMagneticX = CursorUtil.getColumnIndexOrThrow(_cursor, "magneticX");
          final int _cursorIndexOfMagneticY = CursorUtil.getColumnIndexOrThrow(_cursor, "magneticY");
          final int _cursorIndexOfMagneticZ = CursorUtil.getColumnIndexOrThrow(_cursor, "magneticZ");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final SensorTable _result;
          if(_cursor.moveToFirst()) {
            final long _tmpHistoryId;
            _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
            final Float _tmpPressure;
            if (_cursor.isNull(_cursorIndexOfPressure)) {
              _tmpPressure = null;
            } else {
              _tmpPressure = _cursor.getFloat(_cursorIndexOfPressure);
            }
            final Float _tmpAccelerometerX;
            if (_cursor.isNull(_cursorIndexOfAccelerometerX)) {
              _tmpAccelerometerX = null;
            } else {
              _tmpAccelerometerX = _cursor.getFloat(_cursorIndexOfAccelerometerX);
            }
            final Float _tmpAccelerometerY;
            if (_cursor.isNull(_cursorIndexOfAccelerometerY)) {
              _tmpAccelerometerY = null;
            } else {
              _tmpAccelerometerY = _cursor.getFloat(_cursorIndexOfAccelerometerY);
            }
            final Float _tmpAccelerometerZ;
            if (_cursor.isNull(_cursorIndexOfAccelerometerZ)) {
              _tmpAccelerometerZ = null;
            } else {
              _tmpAccelerometerZ = _cursor.getFloat(_cursorIndexOfAccelerometerZ);
            }
            final Float _tmpMagneticX;
            if (_cursor.isNull(_cursorIndexOfMagneticX)) {
              _tmpMagneticX = null;
            } else {
              _tmpMagneticX = _cursor.getFloat(_cursorIndexOfMagneticX);
            }
            final Float _tmpMagneticY;
            if (_cursor.isNull(_cursorIndexOfMagneticY)) {
              _tmpMagneticY = null;
            } else {
              _tmpMagneticY = _cursor.getFloat(_cursorIndexOfMagneticY);
            }
            final Float _tmpMagneticZ;
            if (_cursor.isNull(_cursorIndexOfMagneticZ)) {
              _tmpMagneticZ = null;
            } else {
              _tmpMagneticZ = _cursor.getFloat(_cursorIndexOfMagneticZ);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result = new SensorTable(_tmpHistoryId,_tmpPressure,_tmpAccelerometerX,_tmpAccelerometerY,_tmpAccelerometerZ,_tmpMagneticX,_tmpMagneticY,_tmpMagneticZ,_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays alive because the same Callable
          // runs again after each table change.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insert(final SensorTable accelerometer,
      ContinuationCallback<? super Long> continuation) {
    // The true argument marks this as a write that runs inside a transaction, which the explicit
    // begin/end below then carries out.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the rowid of the inserted or replacing row; for a table with
          // an INTEGER PRIMARY KEY, that rowid is the key value.
          long _result = __insertionAdapterOfSensorTable.insertAndReturnId(accelerometer);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and given back in finally, so
    // it is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the pooled statement is not handed to another caller
      // while this transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
