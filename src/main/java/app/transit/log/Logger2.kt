package app.transit.log

/**
 * Logger whose methods discard all messages.
 */
internal object Logger2 {
    /**
     * All methods have empty bodies, so messages and throwables are dropped.
     */
    fun logError(message: String, throwable: Throwable?) {
    }

    fun logInfo(msg: String, e: Throwable?) {
    }

    fun logWarning(msg: String, e: Throwable?) {
    }

    fun logDebug(msg: String) {
    }
}
