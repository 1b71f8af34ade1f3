package jp.co.weltalin.android.apps.transit.api.data.timetable

import com.google.gson.annotations.SerializedName

/**
 * バス停から直通で行ける到着バス停の取得結果。
 */
data class DirectArrivalData(
    /** リクエスト結果情報。 */
    @JvmField
    val resultInfo: ResultInfo? = null,
    /** 到着バス停の一覧。 */
    @JvmField
    @SerializedName("directArrival")
    val directArrivalItems: List<DirectArrivalItem>? = null
)
