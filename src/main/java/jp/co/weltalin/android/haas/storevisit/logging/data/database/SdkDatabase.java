/*
 * Room database over six logging tables, with one DAO getter per table that Room implements.
 * Version 8 must be raised whenever an entity's schema changes, and exportSchema writes each
 * schema version to a file.
 */
package jp.co.weltalin.android.haas.storevisit.logging.data.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {GpsTable.class, WifiTable.class, BleTable.class, SensorTable.class, ActRecognitionTable.class, HistoryTable.class}, exportSchema = true, version = 8)
public abstract class SdkDatabase extends RoomDatabase {
    public abstract ActRecognitionDao getActRecognitionDao();

    public abstract BleDao getBleDao();

    public abstract GpsDao getGpsDao();

    public abstract HistoryDao getHistoryDao();

    public abstract SensorDao getSensorDao();

    public abstract WifiDao getWifiDao();
}
