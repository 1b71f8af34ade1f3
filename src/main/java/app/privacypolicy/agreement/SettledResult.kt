package app.privacypolicy.agreement

/**
 * How the agreement modal was settled: agreed (with whether the server recorded it) or skipped.
 */
sealed class SettledResult {
    data class Agreed(val result: OnAgreeResult) : SettledResult()
    data class Denied(val result: OnSkipResult) : SettledResult()
}

enum class OnAgreeResult {
    Success, Failure;

    companion object {
        fun fromIsSuccess(isSuccess: Boolean): OnAgreeResult = if (isSuccess) Success else Failure
    }
}

enum class OnSkipResult {
    Skipped
}
