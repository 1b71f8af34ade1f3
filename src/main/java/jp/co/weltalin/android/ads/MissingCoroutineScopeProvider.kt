/*
 * Throws IllegalStateException when invoked, so reading a scope that nobody provided fails
 * immediately.
 */
package jp.co.weltalin.android.ads

import kotlinx.coroutines.CoroutineScope

internal object MissingCoroutineScopeProvider : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        throw IllegalStateException("No CoroutineScope provided")
    }
}
