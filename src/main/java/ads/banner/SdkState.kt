package ads.banner

/**
 * Process-wide mutable flag that starts false. Reads and writes are not synchronized.
 */
object SdkState {
        var enabled: Boolean = false

    /** enabled under the name AdBannerView uses. */
    var enable: Boolean
        get() = enabled
        set(value) { enabled = value }
}
