package ads.measurement

import ads.network.AdResponseData

internal data class ResponseInfoData(
    val requestId: String?,
    val adNum: Int,
    val adtype: String?,
    val latencyLogUrl: String?,
    val responseCode: Int?
) {
    /**
     * Copies the response fields. A null adNum becomes -1, so adNum itself is never null.
     */
    constructor(adResponse: AdResponseData, adNum: Int?) : this(
        requestId = adResponse.requestId,
        adNum = adNum ?: -1,
        adtype = adResponse.adType,
        latencyLogUrl = adResponse.latencyLogUrl,
        responseCode = adResponse.responseCode
    )

    /** adtype under the name ClientMeasurementReporter reads. */
    val adType get() = adtype
}

/** The response record under the name its callers use. */
internal typealias ResponseInfo = ResponseInfoData
