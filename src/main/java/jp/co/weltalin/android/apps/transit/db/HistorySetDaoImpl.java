/*
 * Implements the HistorySet DAO over the HistorySetData table, where each row records a route as a
 * start and a goal (station id plus keyword), their navi types, an input count and an update date.
 * The constructor builds four helpers once against the same database: an insertion adapter and
 * shared statements for update, delete and delete-oldest. Each write checks the transaction
 * context, then runs in its own transaction that commits only if the statement completes. Each
 * read builds a one-off query, maps rows by column name into HistorySetEntry objects, and closes
 * the cursor and releases the query in a finally block.
 */
package jp.co.weltalin.android.apps.transit.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class HistorySetDaoImpl implements HistorySet.HistorySetDao {
    public final HistorySet_HistorySetDataBase_Impl database;
    public final HistorySetDeleteStatement deleteStatement;
    public final HistorySetDeleteOldestStatement deleteOldestStatement;
    public final HistorySetInsertionAdapter insertAdapter;
    public final HistorySetUpdateStatement updateStatement;

    /**
     * The helpers are created once so that every call reuses them instead of building a new
     * statement each time.
     */
    public HistorySetDaoImpl(@NonNull HistorySet_HistorySetDataBase_Impl database) {
        this.database = database;
        this.insertAdapter = new HistorySetInsertionAdapter(database);
        this.updateStatement = new HistorySetUpdateStatement(database);
        this.deleteStatement = new HistorySetDeleteStatement(database);
        this.deleteOldestStatement = new HistorySetDeleteOldestStatement(database);
    }

    /**
     * The shared statement removes every row holding the smallest updatedate, so equal timestamps
     * can remove several rows in one call; an empty table removes nothing.
     */
    @Override // jp.co.weltalin.android.apps.transit.db.HistorySet.HistorySetDao
    public void deleteOldest() {
        // Room's guard against blocking work while a suspending transaction is open; it fails
        // before the shared statement is taken.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteOldestStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Marking success before endTransaction makes it commit; if executeUpdateDelete
                // throws, this line is skipped and endTransaction rolls back.
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Releasing in the outer finally hands the shared statement back even when the
            // transaction fails, so the next call can acquire it.
            this.deleteOldestStatement.release(stmt);
        }
    }

    @Override // jp.co.weltalin.android.apps.transit.db.HistorySet.HistorySetDao
    public void insert(HistorySet.HistorySetEntry historySetEntry) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter runs INSERT OR REPLACE, so an entry that clashes with an existing key
            // replaces that row instead of failing.
            this.insertAdapter.insert(historySetEntry);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets updatedate and input_count on the route matching either start-to-goal or goal-to-start,
     * so a reversed trip updates the same row.
     */
    @Override // jp.co.weltalin.android.apps.transit.db.HistorySet.HistorySetDao
    public void update(int inputCount, long updateDate, String startStationId, String startKeyword, String goalStationId, String goalKeyword) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.updateStatement.acquire();
        // Place 1 is updatedate and place 2 is input_count, the reverse of this method's argument
        // order; swapping them would write the count into the date column.
        stmt.bindLong(1, updateDate);
        stmt.bindLong(2, inputCount);
        // Places 3 to 6 match the route as given and places 7 to 10 match it reversed; for A/x to
        // B/y the binds are A, x, B, y, then B, y, A, x.
        stmt.bindString(3, startStationId);
        stmt.bindString(4, startKeyword);
        stmt.bindString(5, goalStationId);
        stmt.bindString(6, goalKeyword);
        stmt.bindString(7, goalStationId);
        stmt.bindString(8, goalKeyword);
        stmt.bindString(9, startStationId);
        stmt.bindString(10, startKeyword);
        try {
            this.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateStatement.release(stmt);
        }
    }

    @Override // jp.co.weltalin.android.apps.transit.db.HistorySet.HistorySetDao
    public int count() {
        // COUNT(*) returns one row even for an empty table, so the 0 fallback below is reached
        // only if no row comes back.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM HistorySetData", 0);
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

    /**
     * Returns at most three routes that have the given station and keyword at either end and an
     * input_count of at least 3. They are ordered by count, highest first, and newest first among
     * equal counts; the list is empty when none qualify.
     */
    @Override // jp.co.weltalin.android.apps.transit.db.HistorySet.HistorySetDao
    public ArrayList<HistorySet.HistorySetEntry> findFrequent(String stationId, String keyword) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HistorySetData WHERE input_count >= 3 AND ((start_station_id = ? AND start_keyword = ?) OR (goal_station_id = ? AND goal_keyword = ?)) ORDER BY input_count DESC, updatedate DESC LIMIT 3", 4);
        // The same pair is bound twice, at places 1 and 2 for the start columns and at 3 and 4 for
        // the goal columns; the counters take the values 2, 3 and 4.
        int _argIndex = 1 + 1;
        _statement.bindString(1, stationId);
        int _argIndex2 = _argIndex + 1;
        _statement.bindString(_argIndex, keyword);
        int _argIndex3 = _argIndex2 + 1;
        _statement.bindString(_argIndex2, stationId);
        _statement.bindString(_argIndex3, keyword);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Columns are looked up by name once before the loop, so the mapping does not rely on
            // the column order of SELECT *; a missing column throws.
            int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedate");
            int _cursorIndexOfStartStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "start_station_id");
            int _cursorIndexOfStartKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "start_keyword");
            int _cursorIndexOfStartNaviType = CursorUtil.getColumnIndexOrThrow(_cursor, "start_navi_type");
            int _cursorIndexOfGoalStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_station_id");
            int _cursorIndexOfGoalKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_keyword");
            int _cursorIndexOfGoalNaviType = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_navi_type");
            int _cursorIndexOfInputCount = CursorUtil.getColumnIndexOrThrow(_cursor, "input_count");
            // Sized from the row count, which the LIMIT keeps at three or fewer.
            ArrayList<HistorySet.HistorySetEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                HistorySet.HistorySetEntry _item = new HistorySet.HistorySetEntry(_cursor.getLong(_cursorIndexOfUpdateDate), _cursor.getString(_cursorIndexOfStartStationId), _cursor.getString(_cursorIndexOfStartKeyword), _cursor.getInt(_cursorIndexOfStartNaviType), _cursor.getString(_cursorIndexOfGoalStationId), _cursor.getString(_cursorIndexOfGoalKeyword), _cursor.getInt(_cursorIndexOfGoalNaviType), _cursor.getInt(_cursorIndexOfInputCount));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes every row where the pair appears as the start or as the goal, so one call can remove
     * several routes.
     */
    @Override // jp.co.weltalin.android.apps.transit.db.HistorySet.HistorySetDao
    public void delete(String stationId, String keyword) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        stmt.bindString(1, stationId);
        stmt.bindString(2, keyword);
        stmt.bindString(3, stationId);
        stmt.bindString(4, keyword);
        try {
            this.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteStatement.release(stmt);
        }
    }

    /**
     * Looks up one route in either direction and returns null when neither direction is stored.
     */
    @Override // jp.co.weltalin.android.apps.transit.db.HistorySet.HistorySetDao
    public HistorySet.HistorySetEntry get(String startStationId, String startKeyword, String goalStationId, String goalKeyword) {
        HistorySet.HistorySetEntry _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HistorySetData WHERE (start_station_id = ? AND start_keyword = ? AND goal_station_id = ? AND goal_keyword = ?) OR (start_station_id = ? AND start_keyword = ? AND goal_station_id = ? AND goal_keyword = ?) LIMIT 1", 8);
        // Places 1 to 4 bind start then goal, and places 5 to 8 bind goal then start, following
        // the two bracketed groups of the WHERE clause.
        int _argIndex = 1 + 1;
        _statement.bindString(1, startStationId);
        int _argIndex2 = _argIndex + 1;
        _statement.bindString(_argIndex, startKeyword);
        int _argIndex3 = _argIndex2 + 1;
        _statement.bindString(_argIndex2, goalStationId);
        int _argIndex4 = _argIndex3 + 1;
        _statement.bindString(_argIndex3, goalKeyword);
        int _argIndex5 = _argIndex4 + 1;
        _statement.bindString(_argIndex4, goalStationId);
        int _argIndex6 = _argIndex5 + 1;
        _statement.bindString(_argIndex5, goalKeyword);
        int _argIndex7 = _argIndex6 + 1;
        _statement.bindString(_argIndex6, startStationId);
        _statement.bindString(_argIndex7, startKeyword);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedate");
            int _cursorIndexOfStartStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "start_station_id");
            int _cursorIndexOfStartKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "start_keyword");
            int _cursorIndexOfStartNaviType = CursorUtil.getColumnIndexOrThrow(_cursor, "start_navi_type");
            int _cursorIndexOfGoalStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_station_id");
            int _cursorIndexOfGoalKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_keyword");
            int _cursorIndexOfGoalNaviType = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_navi_type");
            int _cursorIndexOfInputCount = CursorUtil.getColumnIndexOrThrow(_cursor, "input_count");
            // LIMIT 1 gives at most one row; with no ORDER BY, if both directions are stored,
            // SQLite decides which one is returned.
            if (_cursor.moveToFirst()) {
                _result = new HistorySet.HistorySetEntry(_cursor.getLong(_cursorIndexOfUpdateDate), _cursor.getString(_cursorIndexOfStartStationId), _cursor.getString(_cursorIndexOfStartKeyword), _cursor.getInt(_cursorIndexOfStartNaviType), _cursor.getString(_cursorIndexOfGoalStationId), _cursor.getString(_cursorIndexOfGoalKeyword), _cursor.getInt(_cursorIndexOfGoalNaviType), _cursor.getInt(_cursorIndexOfInputCount));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
