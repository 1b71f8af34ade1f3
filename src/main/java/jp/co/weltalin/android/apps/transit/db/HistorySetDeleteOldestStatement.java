/*
 * Shared DELETE run by HistorySetDaoImpl.deleteOldest inside that method's transaction.
 */
package jp.co.weltalin.android.apps.transit.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HistorySetDeleteOldestStatement extends SharedSQLiteStatement {
    public HistorySetDeleteOldestStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        // The subquery finds the smallest updatedate, and every row with that value is deleted, so
        // rows with the same timestamp go together.
        return "DELETE FROM HistorySetData WHERE updatedate = (SELECT updatedate FROM HistorySetData ORDER BY updatedate LIMIT 1)";
    }
}
