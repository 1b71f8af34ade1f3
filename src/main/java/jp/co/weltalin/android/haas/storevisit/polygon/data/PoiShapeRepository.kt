/*
 * Resolves POI shape data for a mesh coordinate from a gzip JSON cache spread across per-package
 * local stores, and falls back to the network only when no fresh entry exists and the traffic
 * limit is not exceeded. Cache entries expire after MAX_TTL, and the total cached size is trimmed
 * to MAX_CACHE_SIZE before each write by deleting the least recently updated meshes. Network bytes
 * are counted as traffic. A 304 reply refreshes the stored time and reuses the cache, while 403
 * and 404 replies store an empty marker.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_NOT_MODIFIED
import java.net.HttpURLConnection.HTTP_OK
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import jp.co.weltalin.android.silop.util.OBJECT_MAPPER
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.getInstalledYahooApps
import jp.co.weltalin.android.haas.storevisit.polygon.model.MeshCoord
import jp.co.weltalin.android.haas.storevisit.polygon.model.PoiShapeData
import jp.co.weltalin.android.haas.storevisit.polygon.model.PoiShapeResponse

internal class PoiShapeRepository(private val context: Context) {

    private val localDataSource = LocalPoiShapeDataSource(
        context = context,
        preferences = SdkPreferences(context)
    )

    private val networkDataSource = NetworkPoiShapeDataSource()

    /**
     * Package order matters: lookups take the first package that matches, while writes try the
     * list in reverse, so the first and last entries behave differently.
     */
    private val installedYahooApps by lazy {
        context.getInstalledYahooApps()
    }

    suspend fun getData(coord: MeshCoord): List<PoiShapeData>? {
        // キャッシュチェック
        getDataLinking(coord)?.let { return it.toData() }
        // ネットワークチェック
        if (localDataSource.isExceededTrafficLimit()) {
            SdkLog.debug(TAG, "traffic has exceeded.")
            return null
        }
        // Reached only on a cache miss or an expired entry; a null fetch, an unhandled status or
        // bytes that cannot be decoded all give null.
        return fetchFromNetwork(coord)?.let { decodeAndCache(coord, it) }
    }

    /**
     * Only the first package that holds time info for coord is checked, so an expired entry there
     * gives null even if another package has a fresher copy. Example: an updateTime of 1,000 stays
     * valid until 86,401,000 ms.
     */
    private fun getDataLinking(coord: MeshCoord): ByteArray? {
        return installedYahooApps.firstNotNullOfOrNull { packageName ->
            localDataSource.getTimeInfo(packageName, coord)?.let { packageName to it }
        }?.takeIf { (_, timeInfo) ->
            // TTLチェック
            System.currentTimeMillis() < timeInfo.updateTime + MAX_TTL
        }?.let { (packageName, _) ->
            localDataSource.getData(packageName, coord)
        }
    }

    private suspend fun fetchFromNetwork(coord: MeshCoord): PoiShapeResponse? {
        // 最後に見つかった時刻情報のlastModifiedを使う
        val lastModified = installedYahooApps.mapNotNull { packageName ->
            localDataSource.getTimeInfo(packageName, coord)
        }.lastOrNull()?.lastModified
        // The lastModified of the last package with time info is sent so the server can answer
        // 304, and the size of every returned body is added to traffic whatever its status.
        return networkDataSource.getData(context, coord, lastModified)?.also {
            localDataSource.addTraffic(it.bytes.size)
        }
    }

    private fun decodeAndCache(coord: MeshCoord, response: PoiShapeResponse): List<PoiShapeData>? =
        response.run {
            // On 304 the time is refreshed first so that getDataLinking passes its TTL check. On
            // 403 and 404 the empty marker is stored so that calls within the TTL are served from
            // cache instead of the network.
            when (statusCode) {
                // キャッシュ記録してデータ返す
                HTTP_OK -> putDataLinking(coord, bytes, lastModified).let { bytes.toData() }
                // 更新時刻記録してキャッシュ返す
                HTTP_NOT_MODIFIED -> updateTimeLinking(coord)
                    .let { getDataLinking(coord)?.toData() }
                // 404などはNOT_FOUNDとして記録
                HTTP_FORBIDDEN, HTTP_NOT_FOUND -> putDataLinking(
                    coord,
                    NetworkPoiShapeDataSource.EMPTY_POI_SHAPE_RESPONSE,
                    lastModified
                ).let { emptyList<PoiShapeData>() }
                // 500, 503などは取得失敗ステータス
                else -> null
            }
        }

    private fun updateTimeLinking(coord: MeshCoord) {
        // find stops at the first package whose updateTime returns true.
        installedYahooApps.find { packageName ->
            localDataSource.updateTime(packageName, coord)
        }
    }

    /**
     * Sorted with the oldest updateTime first, so trimming removes the least recently updated
     * meshes first.
     */
    private fun getFileLengthInfo() = installedYahooApps.flatMap { packageName ->
        localDataSource.getFileLengthInfo(packageName, Long.MAX_VALUE)
    }.sortedBy { it.updateTime }

    private fun getTotalSize() = installedYahooApps.sumOf { packageName ->
        localDataSource.getTotalSize(packageName)
    }

    private fun deleteData(coord: MeshCoord) = installedYahooApps.sumOf { packageName ->
        localDataSource.deleteData(packageName, coord)
    }

    /**
     * Example: MAX_CACHE_SIZE is 5,242,880 bytes, so a total of 6,000,000 leaves 757,120 to free.
     * A length is subtracted only when deleteData actually removed something.
     */
    private fun deleteDataUntilSizeLimit() {
        getTotalSize()
            .minus(MAX_CACHE_SIZE)
            .takeIf { it > 0 }
            ?.let {
                var targetSize = it
                for (fileInfo in getFileLengthInfo()) {
                    if (deleteData(fileInfo.meshCoord) > 0) {
                        targetSize -= fileInfo.length
                        if (targetSize <= 0) break
                    }
                }
            }
    }

    // キャッシュ保存
    private fun putDataLinking(coord: MeshCoord, it: ByteArray, lastModified: String?) {
        // Deleting first keeps a single copy per coord and takes the old copy's size out of the
        // total before trimming.
        deleteData(coord) // 保存前に既存データを消しておく
        deleteDataUntilSizeLimit()
        // すでに保存時点でデータ量は制限内にある想定
        installedYahooApps.asReversed().find { packageName ->
            localDataSource.putData(packageName, coord, it, lastModified)
        }
    }

    /**
     * Any gzip, read or JSON failure gives null instead of throwing.
     */
    private fun ByteArray.toData(): List<PoiShapeData>? = runCatching {
        GZIPInputStream(inputStream()).use { gzip ->
            POI_SHAPE_ADAPTER.fromJson(gzip.readBytes().toString(Charset.defaultCharset()))
        }
    }.getOrNull()

    companion object {
        private const val TAG = "PoiShapeRepository"
        // One day in milliseconds: 86,400,000.
        private const val MAX_TTL = 1000L * 60 * 60 * 24
        private const val MAX_CACHE_SIZE = 30 * 1024 * 1024L / 6

        private val POI_SHAPE_ADAPTER: JsonAdapter<List<PoiShapeData>> by lazy {
            OBJECT_MAPPER.adapter(Types.newParameterizedType(List::class.java, PoiShapeData::class.java))
        }
    }
}
