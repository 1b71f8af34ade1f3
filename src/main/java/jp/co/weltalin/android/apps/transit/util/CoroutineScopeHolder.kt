/*
 * Holds one CoroutineScope whose coroutines run on the IO dispatcher by default.
 */
package jp.co.weltalin.android.apps.transit.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class CoroutineScopeHolder {
    val scope = CoroutineScope(Dispatchers.IO)
}
