package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCgmInfoIncreaseData
import retrofit2.Callback
import retrofit2.Response

/**
 * 運行情報の投稿 (CGM) 増加情報の取得状態。1 回の取得を待つ呼び出し元と、直近のレスポンスを持つ。
 */
object MelribexCgmManager {

    /** 投稿された遅延の種類。後ろほど重い。 */
    enum class DelayType(val code: String) {
        Normal("0"),
        Within10Min("1"),
        Within30Min("2"),
        Over30Min("3"),
        Suspended("4");

        /** 重さの比較: [other] より重ければ正。 */
        fun compare(other: DelayType): Int = ordinal.compareTo(other.ordinal)

        companion object {
            /** 不明なコードは [Normal]。 */
            @JvmStatic
            fun of(code: String?): DelayType = values().firstOrNull { it.code == code } ?: Normal
        }
    }

    /** 取得中のレスポンスを待つ呼び出し元。 */
    val callbacks: ArrayList<Callback<MelribexCgmInfoIncreaseData>> = ArrayList()

    var isRequesting = false

    var cachedResponse: Response<MelribexCgmInfoIncreaseData>? = null

    /** [cachedResponse] を受け取った時刻 (ミリ秒)。 */
    var cachedTime = 0L
}
