/*
 * Zero-argument callback whose result depends on kind: kind 0 shows a snackbar and runs the
 * unused-app-restriction check, returning Unit, while any other kind returns a new
 * StateChangeObserver.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import androidx.fragment.app.Fragment
import androidx.work.impl.model.b_2
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoFragment
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import jp.co.weltalin.android.apps.transit.util.StateChangeObserver
import jp.co.weltalin.android.apps.transit.util.UnusedAppRestrictionUtil

class SearchResultAction(val kind: Int, val target: BaseFragment) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                SnackbarUtil.SnackbarHelper.show(
                    R.string.complete_msg_add_rail,
                    -1
                )
                // For kind 0 the target must be a SearchResultDetailFragment, otherwise this cast
                // throws ClassCastException.
                UnusedAppRestrictionUtil.checkUnusedAppRestrictions((target as SearchResultDetailFragment).activity,
                    null)
                return kotlin.Unit
            }
            else -> {
                // Any non-zero kind requires target to be a StationInfoFragment, and the observer
                // is returned to the caller instead of Unit.
                val fragment: Fragment = target as StationInfoFragment
                // requireContext throws IllegalStateException when the fragment is not attached.
                val context = fragment.requireContext()
                return StateChangeObserver(context) { b_2(fragment, 2).invoke(it) }
            }
        }
    }
}
