/*
 * Factory that returns a fresh CoroutineScope on Dispatchers.Default on every invocation, typed as
 * Any.
 */
package ads.feedback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

// デフォルトのCoroutineScopeを提供するFactory
internal object DefaultScopeProvider : () -> Any {
    override fun invoke(): Any {
        return CoroutineScope(Dispatchers.Default)
    }
}
