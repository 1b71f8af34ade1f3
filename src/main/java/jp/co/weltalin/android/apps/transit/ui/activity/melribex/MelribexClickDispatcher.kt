package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.ActionInvoker

/**
 * Routes a click by kind: 0 expects a MelribexRailList target, any other kind an ActionInvoker; a
 * mismatched target throws on the cast.
 */
class MelribexClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The clicked view's tag is an array whose first element is the data
            0 -> (target as MelribexRailList).onMelribexClick(
                (view.tag as Array<*>)[0] as MelribexData
            )

            else -> (target as ActionInvoker).invoke()
        }
    }
}
