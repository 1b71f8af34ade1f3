/*
 * Adapts a one-argument function into a lifecycle Observer, passing each onChanged value straight
 * to that function.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; equal to any observer adapting the same function
class FunctionObserverAdapter(
    private val handler: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = handler

    override fun onChanged(value: Any?) {
        handler.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionAdapter, and only its delegate
        // is compared. Because hashCode also uses just the wrapped function, equal adapters hash
        // alike.
        return other is Observer<*>
                && other is FunctionAdapter
                && handler == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return handler.hashCode()
    }
}
