package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.content.ContentValues
import android.content.Context
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.silop.util.SystemWrapper
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfo
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.MeshCoord
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeFileLength
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeTimeInfo

/**
 * The shape cache of each sister app, read and written through that app's DatabaseProvider
 * (PoiShapeInfo builds the URIs), and the daily download budget kept in the preferences.
 */
internal class LocalPoiShapeDataSource(
    private val context: Context,
    private val prefs: SdkPreferences
) {
    companion object {
        private const val TAG = "LocalPoiShapeDataSource"
        // 10 MB of shape downloads a day.
        private const val MAX_TRAFFIC = 10L * 1024 * 1024
        private val TRAFFIC_PERIOD = TimeUnit.DAYS.toMillis(1)
    }

    private val resolver get() = context.contentResolver

    fun getTimeInfo(app: String, coord: MeshCoord): PoiShapeTimeInfo? = runCatching {
        resolver.query(PoiShapeInfo.buildGetTimeUri(app, coord.lat, coord.lng), null, null, null, null)?.use {
            if (!it.moveToFirst()) return@use null
            PoiShapeTimeInfo(
                updateTime = it.getLong(it.getColumnIndexOrThrow(PoiShapeInfo.UPDATE_TIME)),
                lastModified = it.getString(it.getColumnIndexOrThrow(PoiShapeInfo.LAST_MODIFIED)).orEmpty()
            )
        }
    }.onFailure { SdkLog.debug(TAG, "error in getTimeInfo()", it) }.getOrNull()

    private fun getPath(app: String, coord: MeshCoord): String? =
        resolver.query(PoiShapeInfo.buildGetPathUri(app, coord.lat, coord.lng), null, null, null, null)?.use {
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(PoiShapeInfo.FILE_PATH)) else null
        }

    fun getData(app: String, coord: MeshCoord): ByteArray? = runCatching {
        val path = getPath(app, coord) ?: return@runCatching null
        resolver.openInputStream(PoiShapeInfo.buildFileUri(app, path))?.use { it.readBytes() }
    }.onFailure { SdkLog.debug(TAG, "error in getData()", it) }.getOrNull()

    /**
     * Adds the row (the provider names the file), then writes the bytes to that file. False when
     * the app refuses the row or the file.
     */
    fun putData(app: String, coord: MeshCoord, values: ByteArray, lastModified: String): Boolean = runCatching {
        val row = ContentValues().apply {
            put(PoiShapeInfo.LAT, coord.lat)
            put(PoiShapeInfo.LNG, coord.lng)
            put(PoiShapeInfo.UPDATE_TIME, SystemWrapper.currentTimeMillis())
            put(PoiShapeInfo.LAST_MODIFIED, lastModified)
            put(PoiShapeInfo.LENGTH, values.size.toLong())
        }
        resolver.insert(PoiShapeInfo.contentUri(app), row) ?: return@runCatching false
        val path = getPath(app, coord) ?: return@runCatching false
        val out = resolver.openOutputStream(PoiShapeInfo.buildFileUri(app, path), "w") ?: return@runCatching false
        out.use { it.write(values) }
        true
    }.onFailure { SdkLog.debug(TAG, "error in putData()", it) }.getOrDefault(false)

    fun deleteData(app: String, coord: MeshCoord): Int = runCatching {
        resolver.delete(PoiShapeInfo.buildUri(app, coord.lat, coord.lng), null, null)
    }.onFailure { SdkLog.debug(TAG, "error in deleteData()", it) }.getOrDefault(0).coerceAtLeast(0)

    fun getTotalSize(app: String): Long = runCatching {
        resolver.query(PoiShapeInfo.buildLengthSumUri(app), null, null, null, null)?.use {
            if (it.moveToFirst()) it.getLong(it.getColumnIndexOrThrow(PoiShapeInfo.LENGTH)) else 0L
        } ?: 0L
    }.onFailure { SdkLog.debug(TAG, "error in getTotalSize()", it) }.getOrDefault(0L)

    /**
     * The files last refreshed before [before], oldest first.
     */
    fun getFileLengthInfo(app: String, before: Long): List<PoiShapeFileLength> = runCatching {
        resolver.query(PoiShapeInfo.buildUri(app, before), null, null, null, null)?.use {
            val list = mutableListOf<PoiShapeFileLength>()
            while (it.moveToNext()) {
                list += PoiShapeFileLength(
                    meshCoord = MeshCoord(
                        it.getString(it.getColumnIndexOrThrow(PoiShapeInfo.LAT)),
                        it.getString(it.getColumnIndexOrThrow(PoiShapeInfo.LNG))
                    ),
                    length = it.getLong(it.getColumnIndexOrThrow(PoiShapeInfo.LENGTH)),
                    updateTime = it.getLong(it.getColumnIndexOrThrow(PoiShapeInfo.UPDATE_TIME))
                )
            }
            list
        } ?: emptyList()
    }.onFailure { SdkLog.debug(TAG, "error in getFileLengthInfo()", it) }.getOrDefault(emptyList())

    /**
     * Marks the app's copy as refreshed now; false when that app holds no row for the mesh.
     */
    fun updateTime(app: String, coord: MeshCoord): Boolean = runCatching {
        val values = ContentValues().apply { put(PoiShapeInfo.UPDATE_TIME, SystemWrapper.currentTimeMillis()) }
        resolver.update(PoiShapeInfo.buildUri(app, coord.lat, coord.lng), values, null, null) > 0
    }.onFailure { SdkLog.debug(TAG, "error in updateTime()", it) }.getOrDefault(false)

    /**
     * Counts downloaded bytes; the count starts again once its day has passed.
     */
    fun addTraffic(size: Int) {
        val now = SystemWrapper.currentTimeMillis()
        if (prefs.networkTrafficExpiredTime <= now) {
            prefs.networkTraffic = 0
            prefs.networkTrafficExpiredTime = now + TRAFFIC_PERIOD
        }
        prefs.networkTraffic += size
    }

    fun isExceededTrafficLimit(): Boolean =
        prefs.networkTrafficExpiredTime > SystemWrapper.currentTimeMillis() && prefs.networkTraffic >= MAX_TRAFFIC
}
