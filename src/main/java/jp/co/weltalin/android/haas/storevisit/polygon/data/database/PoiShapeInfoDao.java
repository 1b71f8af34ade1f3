/*
 * Room DAO for PoiShapeInfoTable, whose rows are keyed by the lat and lng text pair. Reads return
 * raw Cursors that the caller must close. Writes return the new rowid or the number of rows
 * changed.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface PoiShapeInfoDao {
    /**
     * With REPLACE, inserting a lat/lng pair that already exists deletes the old row and stores
     * the new one. Returns the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PoiShapeInfoTable poiShapeInfoTable);

    /**
     * poishapeinfotable matches PoiShapeInfoTable because SQLite table names ignore case.
     */
    @Query("SELECT lat, lng, path, updateTime, lastModified, length from poishapeinfotable")
    Cursor findAll();

    @Query("SELECT lat, lng, path, updateTime, lastModified, length from poishapeinfotable WHERE lat = :lat AND lng = :lng")
    Cursor find(@NonNull String lat, @NonNull String lng);

    @Query("SELECT updateTime, lastModified from poishapeinfotable WHERE lat = :lat AND lng = :lng")
    Cursor findUpdateTime(@NonNull String lat, @NonNull String lng);

    @Query("SELECT path, length from poishapeinfotable WHERE lat = :lat AND lng = :lng")
    Cursor findPath(@NonNull String lat, @NonNull String lng);

    /**
     * Selects rows strictly older than before, oldest first.
     */
    @Query("SELECT lat, lng, length, updateTime from poishapeinfotable WHERE updateTime < :before ORDER BY updateTime")
    Cursor findLength(long before);

    /**
     * Returns 0 when no row has that lat/lng.
     */
    @Query("UPDATE poishapeinfotable SET updateTime = :updateTime WHERE lat = :lat AND lng = :lng")
    int updateTime(@NonNull String lat, @NonNull String lng, long updateTime);

    @Query("UPDATE poishapeinfotable SET length = :length WHERE lat = :lat AND lng = :lng")
    int updateLength(@NonNull String lat, @NonNull String lng, long length);

    @Query("DELETE from poishapeinfotable WHERE lat = :lat AND lng = :lng")
    int delete(@NonNull String lat, @NonNull String lng);

    @Query("DELETE from poishapeinfotable")
    int deleteAll();

    /**
     * The sum is aliased as length. On an empty table the single result row holds NULL, not 0.
     */
    @Query("SELECT sum(length) length from poishapeinfotable")
    Cursor totalSize();
}
