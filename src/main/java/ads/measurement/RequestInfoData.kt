package ads.measurement

/**
 * The ad unit id and host may be null, but isTest is always set.
 */
data class RequestInfo(
    val adUnitId: String?,
    val urlHost: String?,
    val isTest: Boolean
)
