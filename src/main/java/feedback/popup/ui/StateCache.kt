/*
 * Process-wide ConcurrentHashMap from String keys to FeedbackApiListener; null keys or values are
 * rejected.
 */
package feedback.popup.ui

import java.util.concurrent.ConcurrentHashMap

internal object StateCache {

    @JvmField
    val stateCache: ConcurrentHashMap<String, FeedbackApiListener> = ConcurrentHashMap()

}
