/*
 * Gives Room a reusable delete statement that removes every ViewData row whose time is less than
 * the one bound argument.
 */
package alarm.frequentlyused;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOldViewDataStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM ViewData WHERE time < ?";
    }

    public DeleteOldViewDataStatement(RoomDatabase database) {
        super(database);
    }
}
