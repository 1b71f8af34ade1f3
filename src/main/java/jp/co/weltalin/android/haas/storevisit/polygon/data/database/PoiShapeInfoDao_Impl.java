/*
 * Implements PoiShapeInfoDao on top of a RoomDatabase. Write SQL is set up in the constructor as
 * shared statements or an insertion adapter; each write binds its arguments and runs inside a
 * transaction. Reads bind into a RoomSQLiteQuery and return the database's Cursor directly.
 * Arguments are bound in the order the placeholders appear in the SQL text, not in Java argument
 * order, so in updateTime and updateLength the new value comes first.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class PoiShapeInfoDao_Impl implements PoiShapeInfoDao {
  /**
   * The database that every statement below belongs to; its transactions wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the rule for binding one PoiShapeInfoTable row into
   * it.
   */
  private final EntityInsertionAdapter<PoiShapeInfoTable> __insertionAdapterOfPoiShapeInfoTable;

  /**
   * Each SharedSQLiteStatement compiles its query when first acquired and is reused after release.
   * There is one per write query.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLength;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PoiShapeInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPoiShapeInfoTable = new EntityInsertionAdapter<PoiShapeInfoTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PoiShapeInfoTable` (`lat`,`lng`,`path`,`updateTime`,`lastModified`,`length`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoiShapeInfoTable value) {
        if (value.getLat() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLng());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        // updateTime and length are bound as plain numbers and are never NULL.
        stmt.bindLong(4, value.getUpdateTime());
        if (value.getLastModified() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastModified());
        }
        stmt.bindLong(6, value.getLength());
      }
    };
    this.__preparedStmtOfUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE poishapeinfotable SET updateTime = ? WHERE lat = ? AND lng = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLength = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE poishapeinfotable SET length = ? WHERE lat = ? AND lng = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from poishapeinfotable WHERE lat = ? AND lng = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from poishapeinfotable";
        return _query;
      }
    };
  }

  @Override
  public long insert(PoiShapeInfoTable poiShapeInfoTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row. The transaction commits only if the insert did not
      // throw.
      long _result = __insertionAdapterOfPoiShapeInfoTable.insertAndReturnId(poiShapeInfoTable);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateTime(String lat, String lng, long updateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTime.acquire();
    int _argIndex = 1;
    // The new updateTime takes index 1 because SET comes before WHERE; lat and lng follow at 2 and
    // 3.
    _stmt.bindLong(_argIndex, updateTime);
    _argIndex = 2;
    if (lat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lat);
    }
    _argIndex = 3;
    if (lng == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lng);
    }
    // Binding happens before the transaction opens; only the execute runs inside it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of matched rows, which is 0 when the lat/lng pair
      // is absent.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the next call can reuse the statement. Without release,
      // later calls would compile a fresh statement each time.
      __preparedStmtOfUpdateTime.release(_stmt);
    }
  }

  @Override
  public int updateLength(String lat, String lng, long length) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLength.acquire();
    int _argIndex = 1;
    // Same order as updateTime: length at index 1, then lat and lng.
    _stmt.bindLong(_argIndex, length);
    _argIndex = 2;
    if (lat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lat);
    }
    _argIndex = 3;
    if (lng == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lng);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLength.release(_stmt);
    }
  }

  @Override
  public int delete(String lat, String lng) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // Only two arguments are bound, lat then lng, in WHERE order.
    int _argIndex = 1;
    if (lat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lat);
    }
    _argIndex = 2;
    if (lng == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lng);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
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
      // Deletes every row and returns how many were removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Cursor findAll() {
    final String _sql = "SELECT lat, lng, path, updateTime, lastModified, length from poishapeinfotable";
    // The 0 means there are no placeholders. The returned Cursor belongs to the caller, who must
    // close it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  @Override
  public Cursor find(String lat, String lng) {
    final String _sql = "SELECT lat, lng, path, updateTime, lastModified, length from poishapeinfotable WHERE lat = ? AND lng = ?";
    // 2 is the number of ? placeholders; bind indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (lat == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lat);
    }
    _argIndex = 2;
    if (lng == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lng);
    }
    return __db.query(_statement);
  }

  @Override
  public Cursor findUpdateTime(String lat, String lng) {
    final String _sql = "SELECT updateTime, lastModified from poishapeinfotable WHERE lat = ? AND lng = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (lat == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lat);
    }
    _argIndex = 2;
    if (lng == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lng);
    }
    return __db.query(_statement);
  }

  @Override
  public Cursor findPath(String lat, String lng) {
    final String _sql = "SELECT path, length from poishapeinfotable WHERE lat = ? AND lng = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (lat == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lat);
    }
    _argIndex = 2;
    if (lng == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lng);
    }
    return __db.query(_statement);
  }

  @Override
  public Cursor findLength(long before) {
    // The comparison is strict, so a row whose updateTime equals before is left out. Ascending
    // order puts the oldest rows first.
    final String _sql = "SELECT lat, lng, length, updateTime from poishapeinfotable WHERE updateTime < ? ORDER BY updateTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, before);
    return __db.query(_statement);
  }

  @Override
  public Cursor totalSize() {
    // Always one row with a column named length, which is NULL when the table is empty.
    final String _sql = "SELECT sum(length) length from poishapeinfotable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  /**
   * No type converters are needed because every field is bound directly as a string or a number.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
