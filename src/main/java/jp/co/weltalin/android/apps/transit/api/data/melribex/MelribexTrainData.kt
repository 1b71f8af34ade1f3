package jp.co.weltalin.android.apps.transit.api.data.melribex

import java.io.Serializable
import jp.co.weltalin.android.apps.transit.api.data.MelribexData

/**
 * 路線の運行情報 API のレスポンス。1 路線 (区間) ごとに 1 件。
 */
data class MelribexTrainData(
    @JvmField val feature: List<MelribexData>?
) : Serializable {

    /** 路線 [railId] の方面 [dirRangeId] に運行情報があるか。 */
    fun isShowMelribex(railId: String, dirRangeId: String): Boolean =
        feature.orEmpty().any { it.railCode == railId && it.railRangeCode == dirRangeId }
}
