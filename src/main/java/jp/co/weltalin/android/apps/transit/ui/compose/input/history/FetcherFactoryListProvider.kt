/*
 * Builds factory-and-type pairs from the list returned by CollectionHelpers.u0, and returns Unit
 * when type is 0.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.input.history

import coil3.util.FetcherServiceLoaderTarget
import transit.ui.CollectionHelpers
import h0.s_2
import p.u_2

/**
 * Type 0 yields Unit; any other type lists the service-loaded fetcher factories paired with their types.
 */
class FetcherFactoryListProvider(val type: Int) : () -> Any {
    override fun invoke(): Any {
        if (type == 0) return Unit

        val contributions = CollectionHelpers.u0(s_2.a.value as List<*>, u_2<Any>())
        return contributions.mapNotNull { registration ->
            val target = registration as FetcherServiceLoaderTarget<Any>
            val factory = target.factory()
            // type() is read only when factory() is non-null, and mapNotNull drops any entry that
            // lacks either value.
            val requestType = if (factory != null) target.type() else null
            if (factory != null && requestType != null) factory to requestType else null
        }
    }
}
