package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Store-visit logging database: measurement points (history) with their wifi, GPS and sensor
 * rows, and activity transitions. Versions 3 to 8 migrate through DBExecutor's migrations.
 */
@Database(
    version = 9,
    autoMigrations = [AutoMigration(from = 8, to = 9)],
    entities = [
        GpsTable::class,
        WifiTable::class,
        SensorTable::class,
        ActRecognitionTable::class,
        HistoryTable::class
    ]
)
internal abstract class SdkDatabase : RoomDatabase() {
    abstract fun gpsDao(): GpsDao
    abstract fun wifiDao(): WifiDao
    abstract fun sensorDao(): SensorDao
    abstract fun actRecognitionDao(): ActRecognitionDao
    abstract fun historyDao(): HistoryDao
}
