/*
 * Receives each login-state value, casts it to a map and launches pushMelriBexLoginCoroutine on
 * the manager's scope.
 */
package jp.co.weltalin.android.apps.transit.util

import kotlinx.coroutines.launch
import app.ads.measurement.ScreenLogger

internal class PushMelriBexLoginCallback(
    private val manager: PushMelriBexLoginManager,
    private val logger: ScreenLogger
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: Any?) {
        // A null or non-map value makes this cast throw.
        val map = data as Map<String, Any>
        manager.scope.launch { pushMelriBexLoginCoroutine(map, logger, manager) }
    }
}
