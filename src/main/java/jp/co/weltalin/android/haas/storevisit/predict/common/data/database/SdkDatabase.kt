/*
 * Declares the Room database at schema version 2, holding GPS records, polygon and area prediction
 * states, and POI shape info, with an automatic migration from version 1. DBExecutor builds the
 * single instance, and callers reach the tables through the two DAO accessors.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfoDao
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfoTable
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable

/**
 * On Device Prediction Database
 */
@Database(
    version = 2,
    autoMigrations = [AutoMigration(from = 1, to = 2)],
    entities = [
        GpsTable::class,
        PredictStatePolygonTable::class,
        PredictStateAreaTable::class,
        PoiShapeInfoTable::class
    ]
)
abstract class SdkDatabase : RoomDatabase() {
    abstract fun gpsDao(): GpsDao
    abstract fun poiShapeInfoDao(): PoiShapeInfoDao
}
