package adconfig

/**
 * Ad settings shared by the screens that load ads.
 */
object AdConfig {
    /** Cleared by a screen as it starts its own ad load. */
    @JvmField
    var forceReload = false
}
