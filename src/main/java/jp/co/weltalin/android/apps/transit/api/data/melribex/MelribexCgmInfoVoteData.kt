package jp.co.weltalin.android.apps.transit.api.data.melribex

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 運行情報の投稿 (CGM) の投票状況のレスポンス。路線・区間・方面ごとに、投票できる時間と遅延の種類ごとの件数を持つ。
 */
data class MelribexCgmInfoVoteData(
    @JvmField @SerializedName("MelribexCgmItems") val melribexCgmItems: MelribexCgmItems?
) : Serializable {

    data class MelribexCgmItems(
        /** 投票が数えられる時間 (分)。 */
        @JvmField @SerializedName("VoteLimitTime") val voteLimitTime: Int,
        /** 遅延の種類 (MelribexCgmManager.DelayType のコード) ごとの件数。 */
        @JvmField @SerializedName("Results") val results: List<Result>?
    ) : Serializable

    data class Result(
        @JvmField @SerializedName("delayType") val delayType: String?,
        @JvmField @SerializedName("count") val count: Int
    ) : Serializable
}
