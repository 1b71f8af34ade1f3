/*
 * Holds one process-wide mutable on/off switch that starts out enabled.
 */
package app.ads.measurement

object FeatureFlags {
    var enabled: Boolean = true
}
