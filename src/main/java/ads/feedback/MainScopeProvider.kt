/*
 * Each call returns a new coroutine scope bound to the main dispatcher.
 */
package ads.feedback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object MainScopeProvider : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutineScope(Dispatchers.Main)
}
