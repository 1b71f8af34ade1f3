package jp.co.weltalin.android.apps.transit.api.melribex

import android.os.Bundle
import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 路線の運行情報を取得する API。
 */
class MelribexTrain : ServiceFactory() {

    interface MelribexTrainService {
        @GET("v1/melribex/train")
        fun get(
            @Query("type") railTypeCode: String?,
            @Query("area") areaCode: String?,
            @Query("company") companyCode: String?,
            @Query("rail") railCode: String?,
            @Query("output") output: String?,
            @Query("registered") registered: Boolean,
            @Query("sort") sort: String?
        ): Call<MelribexTrainData>
    }

    private val service by lazy {
        createService(MelribexTrainService::class.java, refreshOnAuthFailure = true, baseUrl = API_BASE_URL)
    }

    /** [registered] が true なら登録済みの路線だけを返す。 */
    fun request(
        railTypeCode: String?,
        areaCode: String?,
        companyCode: String?,
        railCode: String?,
        output: String?,
        registered: Boolean,
        sort: String?
    ): Call<MelribexTrainData> = service.get(railTypeCode, areaCode, companyCode, railCode, output, registered, sort)

    companion object {
        /**
         * 運行情報を種別ごとの Bundle にまとめる。在来線は エリア → 会社 → 路線、特急は 会社 → 路線、
         * 急行は 路線 の順に入れ子にし、末端に [MelribexData] を置く。
         * [withDetail] が false なら詳細を除く。
         */
        @JvmStatic
        fun toBundle(features: List<MelribexData>, withDetail: Boolean): Bundle {
            val local = ResourceTimeUtils.getStringRes(R.string.value_melribex_type_local)
            val exp = ResourceTimeUtils.getStringRes(R.string.value_melribex_type_exp)
            val ltdExp = ResourceTimeUtils.getStringRes(R.string.value_melribex_type_ltd_exp)
            val result = Bundle()
            for (data in features) {
                if (!withDetail) {
                    data.detailinfo = null
                }
                val type = data.typeCode ?: continue
                if (data.rawCode == null) continue
                val rails = when (type) {
                    local -> child(child(child(result, local), data.railAreaCode ?: ""), data.railCompanyCode ?: "")
                    ltdExp -> child(child(result, ltdExp), data.railCompanyCode ?: "")
                    exp -> child(result, exp)
                    else -> continue
                }
                // The lists read a group's rails under the keys "0" to size-1, in the answer's order.
                rails.putSerializable(rails.size().toString(), data)
            }
            return result
        }

        private fun child(parent: Bundle, key: String): Bundle =
            parent.getBundle(key) ?: Bundle().also { parent.putBundle(key, it) }
    }
}
