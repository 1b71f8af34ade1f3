package app.viewport

/**
 * Defines the options for the viewport plugin.
 *
 * @param transitionsToIdleUponUserInteraction Whether to transition to the idle state upon user interaction.
 * Defaults to true
 */
data class ViewportPluginOptions(
    val transitionsToIdleUponUserInteraction: Boolean
) {

    class ViewportPluginOptionsBuilder {
        /**
         * Defaults to true, matching the documented default of
         * transitionsToIdleUponUserInteraction.
         */
        var transitionsToIdle: Boolean = true
    }
}
