package ads.network

/**
 * 動画Todayタブ広告のレスポンス値データクラス.
 */
internal data class AagResponseData(
    val adUnitId: String? = null,
    val adType: String? = null,
    val designCategory: String? = null,
    val responseCode: Int = -1,
    val message: String? = null,
    val adJsonString: String? = null,
    val requestId: String? = null,
    val cylalixJs: String? = null,
    val mimpsList: List<String> = ArrayList(),
    val latencyLogUrl: String? = null
)
