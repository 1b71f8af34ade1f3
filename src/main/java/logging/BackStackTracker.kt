package logging

/**
 * Whether the next launch log is to carry the largest back-stack count saved since; Transit reports
 * it once and then clears the flag, so it goes out once per process.
 */
object BackStackTracker {
    @JvmField
    var needsReport = true
}
