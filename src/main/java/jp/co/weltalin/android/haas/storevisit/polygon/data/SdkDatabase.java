/*
 * Room database at schema version 1 with an exported schema, holding GpsTable and
 * PoiShapeInfoTable; Room generates the implementations behind the two abstract DAO getters.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import jp.co.weltalin.android.haas.storevisit.polygon.data.database.PoiShapeInfoDao;
import jp.co.weltalin.android.haas.storevisit.polygon.data.database.PoiShapeInfoTable;

@Database(entities = {GpsTable.class, PoiShapeInfoTable.class}, exportSchema = true, version = 1)
public abstract class SdkDatabase extends RoomDatabase {

    public abstract GpsDao getGpsDao();

    public abstract PoiShapeInfoDao getPoiShapeInfoDao();
}
