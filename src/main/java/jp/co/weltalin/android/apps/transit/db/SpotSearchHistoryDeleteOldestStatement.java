/*
 * Shared DELETE run by SpotSearchHistoryDaoImpl.deleteOldest inside that method's transaction.
 */
package jp.co.weltalin.android.apps.transit.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SpotSearchHistoryDeleteOldestStatement extends SharedSQLiteStatement {
    public SpotSearchHistoryDeleteOldestStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        // The subquery picks the smallest update_date in ascending order, and every row carrying
        // that value is removed in the same statement.
        return "DELETE FROM SpotSearchHistoryData WHERE update_date = (SELECT update_date FROM SpotSearchHistoryData ORDER BY update_date ASC LIMIT 1)";
    }
}
