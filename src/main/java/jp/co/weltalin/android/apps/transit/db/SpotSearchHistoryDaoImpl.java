/*
 * Implements the SpotSearchHistory DAO over the SpotSearchHistoryData table, whose rows hold an
 * integer key, a name, an optional id and gid, a type, a navi type and an update date. The
 * constructor builds an insertion adapter and two shared delete statements once. Each write checks
 * the transaction context and runs in its own transaction, which rolls back if the statement
 * throws. Each read builds a one-off query, finds columns by name and turns rows into
 * SpotSearchHistoryEntry objects, keeping null for a missing id or gid. Lookup and delete identify
 * a spot by its name together with its id or its gid.
 */
package jp.co.weltalin.android.apps.transit.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class SpotSearchHistoryDaoImpl implements SpotSearchHistory.SpotSearchHistoryDao {
    public final SpotSearchHistory_SpotSearchHistoryDatabase_Impl database;
    public final SpotSearchHistoryDeleteStatement deleteStatement;
    public final SpotSearchHistoryDeleteOldestStatement deleteOldestStatement;
    public final SpotSearchHistoryInsertionAdapter insertAdapter;

    /**
     * Each helper is built once against the same database; there is no shared update statement
     * here, so entries change only through insert or delete.
     */
    public SpotSearchHistoryDaoImpl(@NonNull SpotSearchHistory_SpotSearchHistoryDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new SpotSearchHistoryInsertionAdapter(database);
        this.deleteStatement = new SpotSearchHistoryDeleteStatement(database);
        this.deleteOldestStatement = new SpotSearchHistoryDeleteOldestStatement(database);
    }

    /**
     * Removes every row sharing the smallest update_date, which is more than one row when
     * timestamps tie; on an empty table it removes nothing.
     */
    @Override // jp.co.weltalin.android.apps.transit.db.SpotSearchHistory.SpotSearchHistoryDao
    public void deleteOldest() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteOldestStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Released in the outer finally so the shared statement is returned even if the
            // transaction throws.
            this.deleteOldestStatement.release(stmt);
        }
    }

    /**
     * Matches a spot by id plus name, or by gid plus name, and returns the first hit or null.
     */
    @Override // jp.co.weltalin.android.apps.transit.db.SpotSearchHistory.SpotSearchHistoryDao
    public SpotSearchHistory.SpotSearchHistoryEntry find(String id, String gid, String name) {
        SpotSearchHistory.SpotSearchHistoryEntry _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SpotSearchHistoryData WHERE (id = ? AND name = ?) OR (gid = ? AND name = ?) LIMIT 1", 4);
        // A null id is bound as SQL NULL; because id = NULL is never true in SQL, such a call can
        // match only through gid and name.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // name fills both place 2 and place 4, pairing it once with id and once with gid.
        _statement.bindString(2, name);
        if (gid == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, gid);
        }
        _statement.bindString(4, name);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Indices are looked up by name before reading, so the mapping does not rely on the
            // column order of SELECT *; a missing column throws.
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfNaviType = CursorUtil.getColumnIndexOrThrow(_cursor, "navi_type");
            int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            if (_cursor.moveToFirst()) {
                int _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                // id and gid are nullable, so isNull is checked before reading them; the other
                // columns are read directly.
                String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String _tmpGid = _cursor.isNull(_cursorIndexOfGid) ? null : _cursor.getString(_cursorIndexOfGid);
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                int _tmpNaviType = _cursor.getInt(_cursorIndexOfNaviType);
                long _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                _result = new SpotSearchHistory.SpotSearchHistoryEntry(_tmpKey, _tmpName, _tmpId, _tmpGid, _tmpType, _tmpNaviType, _tmpUpdateDate);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to twenty entries of any navi type, newest update_date first, or an empty list.
     */
    @Override // jp.co.weltalin.android.apps.transit.db.SpotSearchHistory.SpotSearchHistoryDao
    public ArrayList<SpotSearchHistory.SpotSearchHistoryEntry> findRecent() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SpotSearchHistoryData ORDER BY update_date DESC LIMIT 20", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfNaviType = CursorUtil.getColumnIndexOrThrow(_cursor, "navi_type");
            int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            // Sized from the row count, which the LIMIT caps at twenty.
            ArrayList<SpotSearchHistory.SpotSearchHistoryEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                int _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String _tmpGid = _cursor.isNull(_cursorIndexOfGid) ? null : _cursor.getString(_cursorIndexOfGid);
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                int _tmpNaviType = _cursor.getInt(_cursorIndexOfNaviType);
                long _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                SpotSearchHistory.SpotSearchHistoryEntry _item = new SpotSearchHistory.SpotSearchHistoryEntry(_tmpKey, _tmpName, _tmpId, _tmpGid, _tmpType, _tmpNaviType, _tmpUpdateDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as findRecent, but only rows whose navi_type equals 128; the value is fixed in the SQL
     * and is not a parameter.
     */
    @Override // jp.co.weltalin.android.apps.transit.db.SpotSearchHistory.SpotSearchHistoryDao
    public ArrayList<SpotSearchHistory.SpotSearchHistoryEntry> findRecentByNaviType() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SpotSearchHistoryData WHERE navi_type = 128 ORDER BY update_date DESC LIMIT 20", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfNaviType = CursorUtil.getColumnIndexOrThrow(_cursor, "navi_type");
            int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            ArrayList<SpotSearchHistory.SpotSearchHistoryEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                int _tmpKey = _cursor.getInt(_cursorIndexOfKey);
                String _tmpName = _cursor.getString(_cursorIndexOfName);
                String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String _tmpGid = _cursor.isNull(_cursorIndexOfGid) ? null : _cursor.getString(_cursorIndexOfGid);
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                int _tmpNaviType = _cursor.getInt(_cursorIndexOfNaviType);
                long _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                SpotSearchHistory.SpotSearchHistoryEntry _item = new SpotSearchHistory.SpotSearchHistoryEntry(_tmpKey, _tmpName, _tmpId, _tmpGid, _tmpType, _tmpNaviType, _tmpUpdateDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs INSERT OR REPLACE, so a key of 0 is stored as NULL and a clash on a unique key replaces
     * the old row.
     */
    @Override // jp.co.weltalin.android.apps.transit.db.SpotSearchHistory.SpotSearchHistoryDao
    public void insert(SpotSearchHistory.SpotSearchHistoryEntry history) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(history);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Uses the same id/gid/name matching as find, but removes every matching row and returns the
     * count, which is 0 when nothing matches.
     */
    @Override // jp.co.weltalin.android.apps.transit.db.SpotSearchHistory.SpotSearchHistoryDao
    public int delete(String id, String gid, String name) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        if (id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, id);
        }
        stmt.bindString(2, name);
        if (gid == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, gid);
        }
        stmt.bindString(4, name);
        try {
            this.database.beginTransaction();
            try {
                // The count is taken before commit, and the return inside the try still passes
                // through both finally blocks, so the transaction ends and the statement is
                // released.
                int _result = stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteStatement.release(stmt);
        }
    }

    @Override // jp.co.weltalin.android.apps.transit.db.SpotSearchHistory.SpotSearchHistoryDao
    public int getCount() {
        // COUNT(*) returns one row even for an empty table, so the 0 fallback is reached only if
        // no row comes back.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM SpotSearchHistoryData", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                int _result = _cursor.getInt(0);
                return _result;
            }
            return 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
