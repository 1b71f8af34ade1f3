package jp.co.weltalin.android.apps.transit.api.data.melribex

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import jp.co.weltalin.android.apps.transit.util.MelribexCgmManager

/**
 * 運行情報の投稿 (CGM) が増えている路線のレスポンス。路線・区間・方面ごとに、最も多い遅延の種類と件数を持つ。
 */
data class MelribexCgmInfoIncreaseData(
    @JvmField @SerializedName("MelribexCgmItems") val melribexCgmItems: MelribexCgmItems
) : Serializable {

    data class MelribexCgmItems(
        @JvmField @SerializedName("RailInfo") val railInfos: List<RailInfo>
    ) : Serializable {

        data class RailInfo(
            @JvmField @SerializedName("railCode") val railCode: Int,
            @JvmField @SerializedName("rangeCode") val rangeCode: Int,
            @JvmField @SerializedName("directionCode") val directionCode: Int,
            @JvmField @SerializedName("delayType") val delayType: String?,
            @JvmField @SerializedName("count") val count: Int,
        ) : Serializable {
            fun getDelayType(): MelribexCgmManager.DelayType = MelribexCgmManager.DelayType.of(delayType)
        }
    }
}
