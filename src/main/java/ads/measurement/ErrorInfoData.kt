package ads.measurement

/**
 * Data class, so two errors are equal only when both code and message match.
 */
data class ErrorInfo(
    val errorCode: Int,
    val message: String
)
