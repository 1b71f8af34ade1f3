package adconfig

/**
 * Ad settings shared by the screens that load ads.
 */
object AdConfig {
    /** Cleared by a screen as it starts its own ad load. */
    @JvmField
    var forceReload = false

    /** Whether the screens request ads; nothing in the app turns them off. */
    @JvmStatic
    fun isAdEnabled(): Boolean = true
}
