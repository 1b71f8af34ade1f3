package ads.measurement

/**
 * Data class, so two errors are equal only when both code and message match.
 */
data class ErrorInfoData(
    val errorCode: Int,
    val message: String
)

/** The error record under the name its callers use. */
typealias ErrorInfo = ErrorInfoData
