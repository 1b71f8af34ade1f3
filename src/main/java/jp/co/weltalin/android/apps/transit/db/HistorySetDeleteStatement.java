/*
 * Shared DELETE used by HistorySetDaoImpl.delete; its four places take a station id and keyword
 * for the start columns, then the same pair for the goal columns.
 */
package jp.co.weltalin.android.apps.transit.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HistorySetDeleteStatement extends SharedSQLiteStatement {
    public HistorySetDeleteStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        return "DELETE FROM HistorySetData WHERE (start_station_id = ? AND start_keyword = ?) OR (goal_station_id = ? AND goal_keyword = ?)";
    }
}
