/*
 * Returns decoded POI shapes per mesh, checking local storage spread across the installed apps
 * before the network, which is used only under a traffic limit. A cache entry younger than 24
 * hours is decoded directly. Otherwise the shape is fetched with the stored Last-Modified value,
 * and decodeAndCache turns the HTTP status into a store, a refresh or an empty placeholder. Each
 * write first clears the mesh from every app and evicts the oldest entries past the size cap.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import jp.co.weltalin.android.silop.util.OBJECT_MAPPER
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.getInstalledYahooApps
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.MeshCoord
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeFileLength
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeResponse

internal class PoiShapeRepository(
    private val context: Context,
    private val localDataSource: LocalPoiShapeDataSource,
    private val networkDataSource: NetworkPoiShapeDataSource
) {

    companion object {
        private const val TAG = "PoiShapeRepository"

        // 実装上5MBが上限。
        private const val MAX_CACHE_SIZE = 5242880L

        /**
         * 24 h in milliseconds is 86,400,000, and older entries count as stale.
         */
        private const val MAX_TTL = 24 * 60 * 60 * 1000L

        private val POI_SHAPE_ADAPTER: JsonAdapter<List<PoiShapeData>> by lazy {
            OBJECT_MAPPER.adapter<List<PoiShapeData>>(
                Types.newParameterizedType(List::class.java, PoiShapeData::class.java)
            )
        }
    }

    constructor(context: Context) : this(
        context,
        LocalPoiShapeDataSource(context, SdkPreferences(context)),
        NetworkPoiShapeDataSource()
    )

    private val installedYahooApps: List<String> by lazy {
        getInstalledYahooApps(context)
    }

    // Only the first app holding time info for the mesh is consulted.
    private fun getDataLinking(coord: MeshCoord): ByteArray? {
        for (app in installedYahooApps) {
            val timeInfo = localDataSource.getTimeInfo(app, coord) ?: continue
            // An entry is fresh only while now is below updateTime + 86,400,000; a stale entry
            // yields null, so the caller fetches again.
            return if (System.currentTimeMillis() < timeInfo.updateTime + MAX_TTL) {
                localDataSource.getData(app, coord)
            } else {
                null
            }
        }
        return null
    }

    private fun putDataLinking(meshCoord: MeshCoord, values: ByteArray, lastModified: String) {
        // Clearing every app's copy keeps at most one entry per mesh, and trimming happens before
        // the write; if no app accepts putData, nothing is stored.
        deleteData(meshCoord)
        deleteDataUntilSizeLimit()
        for (app in installedYahooApps) {
            if (localDataSource.putData(app, meshCoord, values, lastModified)) {
                return
            }
        }
    }

    // return deleted row count.
    private fun deleteData(meshCoord: MeshCoord): Int {
        var result = 0
        for (app in installedYahooApps) {
            result += localDataSource.deleteData(app, meshCoord)
        }
        return result
    }

    private fun deleteDataUntilSizeLimit() {
        // This is the number of bytes over the cap; for example, a total of 5,300,000 gives 57,120
        // to free.
        var deleteSize = getTotalSize() - MAX_CACHE_SIZE
        if (deleteSize <= 0) {
            return
        }

        // Walks the entries oldest first, credits a length only when the delete actually removed
        // rows, and stops once the excess reaches zero.
        getFileLengthInfo().forEach {
            if (0 < deleteData(it.meshCoord)) {
                deleteSize -= it.length
                if (deleteSize <= 0) {
                    return
                }
            }
        }
    }

    private fun getTotalSize(): Long {
        var size = 0L
        for (app in installedYahooApps) {
            size += localDataSource.getTotalSize(app)
        }
        return size
    }

    private fun getFileLengthInfo(): List<PoiShapeFileLength> {
        // Merges every app's entries and sorts them ascending by updateTime, so eviction starts
        // with the oldest.
        return installedYahooApps
            .map { localDataSource.getFileLengthInfo(it, Long.MAX_VALUE) }
            .flatten()
            .sortedBy { it.updateTime }
    }

    private fun updateTimeLinking(coord: MeshCoord) {
        for (app in installedYahooApps) {
            if (localDataSource.updateTime(app, coord)) {
                return
            }
        }
    }

    private fun ByteArray.toData(): List<PoiShapeData>? {
        // Gunzips the bytes and decodes them with the default charset; any failure, such as
        // corrupt gzip or malformed JSON, returns null instead of throwing.
        return try {
            GZIPInputStream(ByteArrayInputStream(this)).use {
                POI_SHAPE_ADAPTER.fromJson(String(it.readBytes(), Charset.defaultCharset()))
            }
        } catch (t: Throwable) {
            null
        }
    }

    private suspend fun fetchFromNetwork(coord: MeshCoord): PoiShapeResponse? {
        var ifModifiedSince: String? = null
        // Unlike getDataLinking, this loop keeps overwriting, so the lastModified sent is that of
        // the last app holding time info.
        for (app in installedYahooApps) {
            ifModifiedSince = (localDataSource.getTimeInfo(app, coord) ?: continue).lastModified
        }
        return networkDataSource.getData(
            context = context,
            meshCoord = coord,
            ifModifiedSince = ifModifiedSince
        )?.also { resp ->
            localDataSource.addTraffic(resp.bytes.size)
        }
    }

    /**
     * MeshCoord に基づいた PoiShapeData を取得する。
     */
    suspend fun getData(meshCoord: MeshCoord): List<PoiShapeData>? {
        // A fresh cached blob is decoded without touching the network; a stale or missing one
        // falls through to the fetch.
        val cache = getDataLinking(meshCoord)
        if (cache != null) {
            return cache.toData()
        }

        if (localDataSource.isExceededTrafficLimit()) {
            SdkLog.debug(TAG, "traffic has exceeded.")
            //  トラフィック制限に達している場合は null を返す
            return null
        }

        val network = fetchFromNetwork(meshCoord) ?: return null
        return decodeAndCache(meshCoord, network)
    }

    /**
     * Any status other than 200, 304, 403 or 404 returns null and leaves storage untouched.
     */
    private fun decodeAndCache(
        coord: MeshCoord,
        network: PoiShapeResponse
    ): List<PoiShapeData>? = when (network.responseCode) {
        200 -> {
            // The bytes are stored still gzipped, so every cache hit is decoded again by toData.
            putDataLinking(coord, network.bytes, network.lastModified)
            network.bytes.toData()
        }
        304 -> {
            // A 304 keeps the stored body: its time is renewed and the cache is read again, giving
            // null if no app holds data for the mesh.
            updateTimeLinking(coord)
            getDataLinking(coord)?.toData()
        }
        403, 404 -> {
            // Caching a placeholder for 403 and 404 stops refetching until the TTL passes, and
            // callers get an empty list instead of null.
            putDataLinking(coord, NetworkPoiShapeDataSource.EMPTY_POI_SHAPE_RESPONSE, network.lastModified)
            emptyList()
        }
        else -> null
    }
}
