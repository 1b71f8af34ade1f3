/*
 * Maps a BufferLogs onto Room's insert statement for the logs table, binding id, log, process
 * state and creation time to the four placeholders in column order.
 */
package jp.co.weltalin.android.yas.core;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LogInsertionAdapter extends EntityInsertionAdapter<BufferLogs> {
    public LogInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, BufferLogs bufferLogs) {
        // nullif in the SQL turns an id of 0 into NULL so that SQLite assigns a row id; any other
        // id is stored as given.
        supportSQLiteStatement.bindLong(1, bufferLogs.id);
        String log = bufferLogs.log;
        if (log == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, log);
        }
        supportSQLiteStatement.bindLong(3, (long) bufferLogs.processState);
        supportSQLiteStatement.bindLong(4, bufferLogs.createdDate);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // OR REPLACE makes an insert whose id already exists overwrite that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `logs` (`id`,`log`,`process_state`,`created_date`) VALUES (nullif(?, 0),?,?,?)";
    }
}
