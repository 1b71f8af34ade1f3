package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import android.content.Context
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.network.MyspotResponse
import jp.co.weltalin.android.haas.storevisit.predict.logging.model.Myspot

/**
 * マイスポを扱う Repository.
 *
 * @constructor
 * @param context Context.
 */
class MyspotRepository(context: Context) {

    companion object {
        private const val TAG = "MyspotRepository"
    }

    private val remoteDataSource = NetworkMyspotDataSource()
    private val localDataSource = LocalMyspotDataSource(context)

    /**
     * マイスポの情報を取得する.
     *
     * @param accessToken アクセストークン.
     * @return マイスポリスト.
     */
    suspend fun getMyspot(accessToken: String?): List<Myspot> {
        // Any non-null local result, including an empty list, is returned without a network call
        // or token check.
        localDataSource.getMyspot()?.let { return it }

        // Without a token nothing is requested or stored.
        accessToken ?: return emptyList()

        // The converted list is stored even when empty, which a failed request also yields.
        remoteDataSource.getMyspot(accessToken).also {
            val localData = it.toLocalData()
            SdkLog.debug(TAG, "myspot update: $localData")
            localDataSource.updateMyspot(localData)
            return localData
        }
    }
}

/**
 * Only lat, lon and threshold are kept from each response.
 */
private fun List<MyspotResponse>.toLocalData(): List<Myspot> {
    return map { Myspot(lat = it.Lat, lng = it.Lon, threshold = it.Threshold) }
}
