/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the lambda, so two wrappers
 * around the same lambda count as the same observer.
 */
package jp.co.weltalin.android.apps.transit

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver<T>(private val lambda: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && lambda == other.functionDelegate
    override fun getFunctionDelegate(): Function<*> = lambda
    override fun hashCode() = lambda.hashCode()
    override fun onChanged(value: T) = lambda.invoke(value)
}
