package ads.measurement

/**
 * The ad unit id and host may be null, but isTest is always set.
 */
data class RequestInfoData(
    val adUnitId: String?,
    val urlHost: String?,
    val isTest: Boolean
)

/** The request record under the name its callers use. */
typealias RequestInfo = RequestInfoData
