/*
 * Handles a click in one of two ways chosen by the integer type. Type 0 treats the target as a
 * SpotTopFragment, logs the click and launches the spot search input screen through that
 * fragment's locationSettingLauncher. Any other type treats the target as a
 * TimeTableMemoListFragment and starts registration through YJLoginUtil. The cast is made on each
 * click, so a mismatched type and fragment throws ClassCastException at click time, not at
 * construction.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.view.View
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableMemoListFragment
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * スポット検索入力画面の起動、またはログイン処理を行うクリックlistener
 * */
class ActionClickListener(
    private val type: Int,
    private val target: BaseFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only 0 is matched; every other value, including negatives, goes to the registration
        // branch.
        when (type) {
            0 -> {
                val fragment = target as SpotTopFragment
                fragment.analytics?.logClick(
                    "srch",
                    "srchipt",
                    "0"
                )

                val activity = fragment.activity
                // The fragment may be detached when the click arrives, so activity can be null;
                // then nothing is launched, though the click was already logged.
                if (activity != null) {
                    val intent = InputActivity.IntentBuilder.createIntent(
                        activity,
                        ResourceTimeUtils.getStringRes(R.string.value_history_type_spot),
                        InputActivity.PageType.SPOT_SEARCH,
                        null,
                        ResourceTimeUtils.getStringRes(R.string.spot_search_view_hint),
                        fragment.resources.getInteger(R.integer.req_code_for_spot_search),
                        false
                    )
                    // A null locationSettingLauncher turns this into a silent no-op.
                    fragment.locationSettingLauncher?.launch(intent)
                }
            }
            else -> YJLoginUtil.startRegistration((target as TimeTableMemoListFragment).requireActivity())
        }
    }
}
