package jp.co.weltalin.android.yas.core;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The buffer that holds logs until they are sent; Room builds it as {@link BufferDatabase_Impl}.
 */
@Database(entities = {BufferLogs.class}, version = 1)
public abstract class BufferDatabase extends RoomDatabase {
    public abstract LogDao getLogDao();
}
