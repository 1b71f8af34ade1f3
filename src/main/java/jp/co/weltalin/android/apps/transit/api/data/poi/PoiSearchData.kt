/*
 * Gson maps a response's ResultInfo and optional Feature list here, and features stays null when
 * that key is absent.
 */
package jp.co.weltalin.android.apps.transit.api.data.poi

import com.google.gson.annotations.SerializedName
import jp.co.weltalin.android.apps.transit.api.data.ResponseData

data class PoiSearchData(
    @SerializedName("ResultInfo") @JvmField val resultInfo: ResponseData.ResultInfo,
    @SerializedName("Feature") @JvmField val features: List<Feature>?
)
