package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The store-shape files kept on the device, by mesh point (lat, lng). The caller owns each
 * returned Cursor and must close it.
 */
@Dao
interface PoiShapeInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: PoiShapeInfoTable): Long

    @Query("SELECT lat, lng, path, updateTime, lastModified, length from poishapeinfotable")
    fun findAll(): Cursor

    @Query("SELECT lat, lng, path, updateTime, lastModified, length from poishapeinfotable WHERE lat = :lat AND lng = :lng")
    fun find(lat: String, lng: String): Cursor

    @Query("SELECT updateTime, lastModified from poishapeinfotable WHERE lat = :lat AND lng = :lng")
    fun findUpdateTime(lat: String, lng: String): Cursor

    @Query("SELECT path, length from poishapeinfotable WHERE lat = :lat AND lng = :lng")
    fun findPath(lat: String, lng: String): Cursor

    @Query("SELECT lat, lng, length, updateTime from poishapeinfotable WHERE updateTime < :before ORDER BY updateTime")
    fun findLength(before: Long): Cursor

    @Query("UPDATE poishapeinfotable SET updateTime = :updateTime WHERE lat = :lat AND lng = :lng")
    fun updateTime(lat: String, lng: String, updateTime: Long): Int

    @Query("UPDATE poishapeinfotable SET length = :length WHERE lat = :lat AND lng = :lng")
    fun updateLength(lat: String, lng: String, length: Long): Int

    @Query("DELETE from poishapeinfotable WHERE lat = :lat AND lng = :lng")
    fun delete(lat: String, lng: String): Int

    @Query("DELETE from poishapeinfotable")
    fun deleteAll(): Int

    @Query("SELECT sum(length) length from poishapeinfotable")
    fun totalSize(): Cursor
}
