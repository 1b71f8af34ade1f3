/*
 * Holds a coroutine scope that stays null until a caller assigns one.
 */
package app.identity

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine [CoroutineScope] 本地持有者.
 */
internal class ScopeHolder {
    internal var scope: CoroutineScope? = null
}
