/*
 * A reusable Room statement that deletes every log row whose process_state equals the single bound
 * argument. Callers acquire it and bind the state value to the one placeholder.
 */
package jp.co.weltalin.android.yas.core;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByProcessStateStatement extends SharedSQLiteStatement {
    public DeleteByProcessStateStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM logs WHERE process_state = ?";
    }
}
