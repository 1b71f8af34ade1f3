package app.viewport

/**
 * Provides options for configuring parameters needed to perform a viewport transition.
 *
 * @param maxDurationMs The maximum duration, in milliseconds, of the viewport transition
 */
data class ViewportTransitionOptions(
    val maxDurationMs: Long
) {
    override fun toString(): String {
        return "DefaultViewportTransitionOptions(maxDurationMs=$maxDurationMs)"
    }

    /**
     * The 3500 ms default applies only to this builder; the data class itself needs an explicit
     * value.
     */
    class ViewportTransitionOptionsBuilder {
        var maxDurationMs: Long = 3500L
    }
}
