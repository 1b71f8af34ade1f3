/*
 * Shared DELETE for SpotSearchHistoryDaoImpl.delete; places 1 and 3 take id and gid, and places 2
 * and 4 both take the name.
 */
package jp.co.weltalin.android.apps.transit.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SpotSearchHistoryDeleteStatement extends SharedSQLiteStatement {
    public SpotSearchHistoryDeleteStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        return "DELETE FROM SpotSearchHistoryData WHERE (id = ? AND name = ?) OR (gid = ? AND name = ?)";
    }
}
