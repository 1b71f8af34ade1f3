package jp.co.weltalin.android.apps.transit.api.data

/**
 * アプリ設定。タクシー料金の係数、タクシー配車アプリの表示設定と各種アピールの表示可否。
 * Gson fills it and AppSettingLoader caches it as JSON.
 */
data class AppSettingData(
    val taxiMinimumFare: Int = 0,
    val taxiMinimumDistance: Int = 0,
    val taxiAdditionalFare: Int = 0,
    val taxiAdditionalDistance: Int = 0,
    val japanTaxi: JapanTaxi = JapanTaxi(),
    val didi: Didi = Didi(),
    val sride: Sride? = null,
    val natureBank: NatureBank? = null,
    val melreNoAppealDisplayPercent: Int? = null,
    val shouldShowInAppReview: Boolean? = null,
    val shouldZenleTecAppeal: Boolean? = null,
) {
    /** start and end are YyyyMMdd dates bounding the campaign. */
    data class JapanTaxi(
        val title: String? = null,
        val url: String? = null,
        val start: String = "",
        val end: String = "",
    )

    data class Didi(
        val display: Boolean = false,
        val title: String? = null,
        val subtitleName: String? = null,
        val url: String? = null,
        val start: String = "",
        val end: String = "",
    )

    data class Sride(
        val display: Boolean = false,
        val url: String? = null,
    )

    data class NatureBank(
        val isDisplayed: Boolean = false,
        val bannerImageUrlLM: String = "",
        val url: String? = null,
    )
}
