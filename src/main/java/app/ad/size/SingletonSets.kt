/*
 * Wraps Collections.singleton, which returns an immutable one-element Set that rejects changes.
 * getValue fulfils DataProvider with an Int.
 */
package app.ad.size

import com.google.android.gms.internal.measurement.ob_2
import java.util.Collections

open class SingletonSets : DataProvider {
    override fun getValue(): Any? {
        return ob_2.b.get().X().toInt()
    }

    companion object {
        @JvmField
        val INSTANCE = SingletonSets()

        @JvmStatic
        fun <T> singletonSet(element: T): Set<T> {
            return Collections.singleton(element)
        }
    }
}
