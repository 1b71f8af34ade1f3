/*
 * Binds one SpotSearchHistoryEntry into an INSERT OR REPLACE on SpotSearchHistoryData for
 * SpotSearchHistoryDaoImpl.insert, which runs it in a transaction.
 */
package jp.co.weltalin.android.apps.transit.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SpotSearchHistoryInsertionAdapter extends EntityInsertionAdapter<SpotSearchHistory.SpotSearchHistoryEntry> {
    public SpotSearchHistoryInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        // nullif(?, 0) stores NULL for a key of 0, so a new entry can pass key 0 instead of a real
        // value; a row that clashes on a unique key is replaced.
        return "INSERT OR REPLACE INTO `SpotSearchHistoryData` (`key`,`name`,`id`,`gid`,`type`,`navi_type`,`update_date`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(@NonNull SupportSQLiteStatement stmt, @NonNull SpotSearchHistory.SpotSearchHistoryEntry value) {
        stmt.bindLong(1, value.key);
        stmt.bindString(2, value.name);
        // id and gid may be null and are bound as SQL NULL; name is bound directly with
        // bindString.
        if (value.id == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.id);
        }
        if (value.gid == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.gid);
        }
        stmt.bindLong(5, value.type);
        stmt.bindLong(6, value.naviType);
        stmt.bindLong(7, value.updateDate);
    }
}
