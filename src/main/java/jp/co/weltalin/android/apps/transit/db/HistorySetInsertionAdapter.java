/*
 * Binds one HistorySetEntry into an INSERT OR REPLACE on HistorySetData for
 * HistorySetDaoImpl.insert, which wraps it in a transaction.
 */
package jp.co.weltalin.android.apps.transit.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistorySetInsertionAdapter extends EntityInsertionAdapter<HistorySet.HistorySetEntry> {
    public HistorySetInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        // nullif(?, 0) stores NULL when updateDate is 0, so a zero date is never written as a
        // literal 0; a row that clashes on a unique key is replaced.
        return "INSERT OR REPLACE INTO `HistorySetData` (`updatedate`,`start_station_id`,`start_keyword`,`start_navi_type`,`goal_station_id`,`goal_keyword`,`goal_navi_type`,`input_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull HistorySet.HistorySetEntry value) {
        // Places 1 to 8 follow the column list in createQuery; changing one without the other
        // shifts values into the wrong columns.
        stmt.bindLong(1, value.updateDate);
        stmt.bindString(2, value.startStationId);
        stmt.bindString(3, value.startKeyword);
        stmt.bindLong(4, value.startNaviType);
        stmt.bindString(5, value.goalStationId);
        stmt.bindString(6, value.goalKeyword);
        stmt.bindLong(7, value.goalNaviType);
        stmt.bindLong(8, value.inputCount);
    }
}
