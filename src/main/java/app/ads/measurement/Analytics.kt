/*
 * Forwards click and value events to a ScreenLogger and does nothing when the logger is null; a
 * value event goes out as a one-entry map from screen id to value.
 */
package app.ads.measurement

object Analytics {
    @JvmStatic
    fun sendClickEvent(
        logger: ScreenLogger?,
        screenId: String?,
        slk: String,
        pos: String
    ) {
        logger?.logClick(screenId, slk, pos)
    }

    @JvmStatic
    fun sendValueEvent(
        logger: ScreenLogger?,
        screenId: String?,
        value: String,
        eventName: String?
    ) {
        @Suppress("UNCHECKED_CAST")
        logger?.logEvent(eventName, hashMapOf(screenId to value) as HashMap<String, String>)
    }
}
