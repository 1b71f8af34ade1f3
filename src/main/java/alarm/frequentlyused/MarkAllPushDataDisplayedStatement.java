/*
 * Gives Room a reusable update statement that sets displayed to 1 on every PushData row; it takes
 * no bound arguments.
 */
package alarm.frequentlyused;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkAllPushDataDisplayedStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE PushData SET displayed = 1";
    }

    public MarkAllPushDataDisplayedStatement(RoomDatabase database) {
        super(database);
    }
}
