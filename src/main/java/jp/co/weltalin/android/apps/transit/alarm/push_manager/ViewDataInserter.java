/*
 * Binds a ViewDataRecord's time and rail id to an INSERT OR REPLACE on ViewData, with parameter 1
 * as time and parameter 2 as railid to match the column list.
 */
package jp.co.weltalin.android.apps.transit.alarm.push_manager;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ViewDataInserter extends EntityInsertionAdapter<FrequentlyUsedMelribexPushManager.ViewDataRecord> {
    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull FrequentlyUsedMelribexPushManager.ViewDataRecord viewDataRecord) {
        FrequentlyUsedMelribexPushManager.ViewDataRecord record = viewDataRecord;
        supportSQLiteStatement.bindLong(1, record.time);
        supportSQLiteStatement.bindString(2, record.railId);
    }

    @NonNull
    @Override
    public final String createQuery() {
        // nullif stores a bound time of 0 as NULL. A row that clashes on a unique or primary key
        // constraint is replaced.
        return "INSERT OR REPLACE INTO `ViewData` (`time`,`railid`) VALUES (nullif(?, 0),?)";
    }

    public ViewDataInserter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
