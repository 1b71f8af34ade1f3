package jp.co.weltalin.android.apps.transit.api.melribex

import android.os.Bundle
import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCheckData
import retrofit2.Call
import retrofit2.http.GET

/**
 * 全エリアの運行情報の有無を取得する API。
 */
class MelribexCheck : ServiceFactory() {

    interface MelribexCheckService {
        @GET("v1/melribex/check")
        fun get(): Call<MelribexCheckData>
    }

    @JvmField
    val service: Lazy<MelribexCheckService> = lazy {
        createService(MelribexCheckService::class.java, refreshOnAuthFailure = true, baseUrl = API_BASE_URL)
    }

    companion object {
        /** 一覧を "0" から順の番号をキーにした Bundle にする (MelribexAreaListFragment.renderList が読む形)。 */
        @JvmStatic
        fun toBundle(detail: List<MelribexData>): Bundle {
            val result = Bundle()
            detail.forEachIndexed { i, data -> result.putSerializable(i.toString(), data) }
            return result
        }
    }
}
