/*
 * Builds a PoiShapeInfoTable from one ContentValues row by reading the lat, lng, path, updateTime,
 * lastModified and length keys and passing them to the constructor in that order.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data.database;

import android.content.ContentValues;

import ml.m_2;

/**
 * PoiShapeInfoTable の拡張関数
 */
public final class PoiShapeInfoTableKt {

    /**
     * ContentValues から PoiShapeInfoTable に変換
     *
     * @return 変換後 PoiShapeInfoTable
     */
    public static final PoiShapeInfoTable toPoiShapeInfoTable(ContentValues values) {
        m_2.j(values, "<this>");
        String lat = values.getAsString("lat");
        m_2.i(lat, "getAsString(PoiShapeInfo.LAT)");
        String lng = values.getAsString("lng");
        m_2.i(lng, "getAsString(PoiShapeInfo.LNG)");
        String path = values.getAsString("path");
        m_2.i(path, "getAsString(PoiShapeInfo.FILE_PATH)");
        // getAsLong returns a boxed Long, and returns null when the key is absent or its value
        // cannot be converted to a long.
        Long updateTimeValue = values.getAsLong("updateTime");
        m_2.i(updateTimeValue, "getAsLong(PoiShapeInfo.UPDATE_TIME)");
        // The boxed value is unboxed here so that the constructor receives a primitive long. The
        // same is done for length below.
        long updateTime = updateTimeValue.longValue();
        String lastModified = values.getAsString("lastModified");
        m_2.i(lastModified, "getAsString(PoiShapeInfo.LAST_MODIFIED)");
        Long lengthValue = values.getAsLong("length");
        m_2.i(lengthValue, "getAsLong(PoiShapeInfo.LENGTH)");
        long length = lengthValue.longValue();
        return new PoiShapeInfoTable(
                lat,
                lng,
                path,
                updateTime,
                lastModified,
                length
        );
    }
}
