package ads.measurement

import ads.network.AdResponseData

internal data class ResponseInfo(
    val requestId: String?,
    val adNum: Int,
    val adType: String?,
    val latencyLogUrl: String?,
    val responseCode: Int?
) {
    /**
     * Copies the response fields. A null adNum becomes -1, so adNum itself is never null.
     */
    constructor(adResponse: AdResponseData, adNum: Int?) : this(
        requestId = adResponse.requestId,
        adNum = adNum ?: -1,
        adType = adResponse.adType,
        latencyLogUrl = adResponse.latencyLogUrl,
        responseCode = adResponse.responseCode
    )
}
