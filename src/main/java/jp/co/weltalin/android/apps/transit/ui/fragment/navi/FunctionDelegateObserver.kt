/*
 * Observer that forwards each value to the wrapped function; equality and hashing follow that
 * function, so two wrappers of the same function compare equal.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import androidx.lifecycle.Observer
import androidx.work.impl.model.v_2
import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateObserver(private val function: v_2) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Matches any observer adapter exposing an equal function delegate.
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
