/*
 * Holds the result of one ad request as handed to AdListener.onAdReceived. Unlike AagResponseData,
 * it adds aCookie and has no defaults, so every value must be supplied.
 */
package ads.network

/**
 * 動画Todayタブ広告のレスポンス値データクラス.
 */
internal data class AdResponseData(
    val adUnitId: String?,
    val adType: String?,
    val designCategory: String?,
    val responseCode: Int,
    val message: String?,
    val adJsonString: String?,
    val aCookie: String?,
    val requestId: String?,
    val cylalixJs: String?,
    val mimpsList: List<String>,
    val latencyLogUrl: String?
) {
    /**
     * Lists every constructor value in declaration order, aCookie included.
     */
    override fun toString(): String {
        return "AdResponseData(adUnitId=$adUnitId, adType=$adType, designCategory=$designCategory, responseCode=$responseCode, message=$message, adJsonString=$adJsonString, aCookie=$aCookie, requestId=$requestId, cylalixJs=$cylalixJs, mimpsList=$mimpsList, latencyLogUrl=$latencyLogUrl)"
    }
}
