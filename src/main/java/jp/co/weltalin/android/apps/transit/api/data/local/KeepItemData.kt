package jp.co.weltalin.android.apps.transit.api.data.local

import com.google.gson.annotations.SerializedName

/** The answer of the keep (saved spot) API: how many keep items match. */
data class KeepItemData(
    @SerializedName("ResultInfo")
    val resultInfo: ResultInfo? = null
) {
    data class ResultInfo(
        @SerializedName(value = "Count", alternate = ["count"])
        val count: Int = 0
    )
}
