package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.network.MyspotResponse
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.network.StoreVisitFrontApi

/**
 * ネットワークからマイスポの情報を取得するクラス.
 */
class NetworkMyspotDataSource {

    companion object {
        private const val TAG = "NetworkMyspotDataSource"
    }

    /**
     * ネットワークからマイスポの情報を取得する.
     *
     * @param accessToken アクセストークン.
     * @return マイスポの情報.
     */
    suspend fun getMyspot(accessToken: String?): List<MyspotResponse> {
        // A null body and a thrown failure both end as an empty list, so callers cannot tell
        // failure from no spots.
        runCatching {
            StoreVisitFrontApi.myspot(accessToken.orEmpty()).body()
        }.mapCatching {
            return it ?: emptyList()
        }.onFailure {
            SdkLog.warn(TAG, "request failed.", it)
        }

        // Reached only on failure.
        return emptyList()
    }
}
