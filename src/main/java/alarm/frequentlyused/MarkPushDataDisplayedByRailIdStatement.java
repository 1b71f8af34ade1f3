/*
 * Gives Room a reusable update statement that sets displayed to 1 only on PushData rows whose
 * railid equals the one bound argument.
 */
package alarm.frequentlyused;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkPushDataDisplayedByRailIdStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE PushData SET displayed = 1 WHERE railid = ?";
    }

    public MarkPushDataDisplayedByRailIdStatement(RoomDatabase database) {
        super(database);
    }
}
