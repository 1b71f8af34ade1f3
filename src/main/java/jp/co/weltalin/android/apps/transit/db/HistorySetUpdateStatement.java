/*
 * Shared UPDATE run by HistorySetDaoImpl.update to refresh updatedate and input_count for one
 * stored route.
 */
package jp.co.weltalin.android.apps.transit.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HistorySetUpdateStatement extends SharedSQLiteStatement {
    public HistorySetUpdateStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        // Ten places: the two new values, then the route as start-goal and again as goal-start, so
        // either direction matches.
        return "UPDATE HistorySetData SET updatedate = ?, input_count = ? WHERE (start_station_id = ? AND start_keyword = ? AND goal_station_id = ? AND goal_keyword = ?) OR (start_station_id = ? AND start_keyword = ? AND goal_station_id = ? AND goal_keyword = ?)";
    }
}
