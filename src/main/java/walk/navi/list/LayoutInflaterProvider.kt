/*
 * Supplies a LayoutInflater for the adapter's context, looked up again on each invoke rather than
 * stored.
 */
package walk.navi.list

import android.view.LayoutInflater
import jp.co.weltalin.android.walk.navi.adapter.WalkRouteDetailListAdapter

class LayoutInflaterProvider(
    private val adapter: WalkRouteDetailListAdapter,
) : () -> LayoutInflater {

    override fun invoke(): LayoutInflater {
        return LayoutInflater.from(adapter.context)
    }
}
