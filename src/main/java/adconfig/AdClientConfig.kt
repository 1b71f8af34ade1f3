package adconfig

/**
 * Request state shared by the native ad clients. The result list clears it each time it hands a
 * new client to the rail ad.
 */
object AdClientConfig {
    @JvmField
    var isRequested = false
}
