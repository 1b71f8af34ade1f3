/*
 * Packs two unrelated behaviours behind one Function3, chosen by _kind each time invoke runs. Kind
 * 0 treats _target as a Mutex and returns a Throwable handler. Any other kind treats _target as a
 * SearchResultDetailFragment and starts a reroute search.
 */
package app.functions

import jp.co.weltalin.android.apps.transit.ui.fragment.navi.rerouteSearch
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

// Shared three-argument function; _kind selects which behaviour runs
internal class FunctionAdapter(
    @JvmField val _target: Any,
    @JvmField val _kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (_kind) {
            // p2 is the owner; the returned handler unlocks the mutex for it.
            0 -> return { _: Throwable -> (_target as Mutex).unlock(p2) }

            else -> {
                // For any kind but 0 the arguments must be an Int, a Long and a Boolean in that
                // order, or these casts throw ClassCastException.
                val intValue = p1 as Int
                val longValue = p2 as Long
                val booleanValue = p3 as Boolean
                val b = _target as SearchResultDetailFragment
                // The search runs in the fragment's lifecycleScope, so it is cancelled with that
                // lifecycle; invoke returns Unit without waiting for it.
                b.lifecycleScope.launch {
                    rerouteSearch(
                        b,
                        booleanValue,
                        intValue,
                        longValue
                    )
                }
                return Unit
            }
        }
    }
}
