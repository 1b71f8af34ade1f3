/*
 * Gives Room a reusable delete statement that removes every SearchData row whose time is less than
 * the one bound argument.
 */
package alarm.frequentlyused;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOldSearchDataStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM SearchData WHERE time < ?";
    }

    public DeleteOldSearchDataStatement(RoomDatabase database) {
        super(database);
    }
}
