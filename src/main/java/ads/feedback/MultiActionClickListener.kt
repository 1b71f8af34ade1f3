/*
 * Click listener that dispatches on kind to five actions: 0 delegates to
 * YJIIconOverlayView.onNaviClick, 1 opens the station search screen from the timetable tab, 2
 * delegates to ConfirmSilopFragment.saveAlert, 3 opens a fixed web page in an external viewer, and
 * any other value finishes the fullscreen ad controller's activity. Each branch casts the target
 * to the type its kind expects, so a mismatched pair throws ClassCastException.
 */
package ads.feedback

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.ads.measurement.ScreenLogger
import app.ui.FullscreenAdController
import jp.co.weltalin.android.ads.YJIIconOverlayView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableTabFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.silop.debug.view.ConfirmSilopFragment
import app.mimelia.PageViewParam

class MultiActionClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    /**
     * クリックに応じたアクションを処理
     *
     * @param view クリックイベント対象
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> YJIIconOverlayView.onNaviClick(target as YJIIconOverlayView)
            1 -> {
                val fragment = target as TimeTableTabFragment
                // Does nothing when the fragment is detached, since the intent needs its activity
                // as context.
                if (fragment.activity != null) {
                    val tabAdapter = fragment.pagerAdapter
                    // The click log is sent only when the pager adapter exists; the search screen
                    // opens either way.
                    if (tabAdapter != null) {
                        val memoListFragment = tabAdapter.memoListFragment
                        // The memo list fragment's logger, with the timetable memo page view.
                        val logger = memoListFragment.customLogger
                        logger.logClick("conthead", "search", "0")
                    }
                    val intent = Intent(fragment.activity, InputSearch::class.java)
                    // Search type, list type, GPS flag and registration flag are fixed values
                    // passed under these resource keys.
                    intent.putExtra(ResourceTimeUtils.getString(R.string.key_search_type), 7)
                    intent.putExtra(ResourceTimeUtils.getString(R.string.key_list_type), 5)
                    intent.putExtra(ResourceTimeUtils.getString(R.string.key_gps), false)
                    intent.putExtra(ResourceTimeUtils.getString(R.string.key_regist), true)
                    intent.putExtra(
                        ResourceTimeUtils.getString(R.string.key_search_hint),
                        ResourceTimeUtils.getString(R.string.hint_station_or_busstop_name)
                    )
                    // The timetable top request code travels as an extra, while the input search
                    // request code below is the one the result returns with.
                    intent.putExtra(
                        ResourceTimeUtils.getString(R.string.key_req_code),
                        ResourceTimeUtils.getInteger(R.integer.req_code_for_timetable_top)
                    )
                    // A nested fragment starts the search through its parent, so the parent's
                    // onActivityResult receives the result; a top-level fragment starts it itself.
                    if (fragment.parentFragment == null) {
                        fragment.startActivityForResult(
                            intent,
                            ResourceTimeUtils.getInteger(R.integer.req_code_for_input_search)
                        )
                    } else {
                        fragment.requireParentFragment()
                            .startActivityForResult(
                                intent,
                                ResourceTimeUtils.getInteger(R.integer.req_code_for_input_search)
                            )
                    }
                }
            }
            2 -> ConfirmSilopFragment.saveAlert(target as ConfirmSilopFragment, view)
            3 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://blog.example/sta_congestion.html")
                val context = target as Context
                // A handler is checked for first, and the catch still covers a failed start; both
                // failures show the same toast.
                if (intent.resolveActivity(context.packageManager) != null) {
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(context, R.string.web_view_err_cannot_open_link, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, R.string.web_view_err_cannot_open_link, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val activity = (target as FullscreenAdController).activity
                // Skips finish when the activity is gone or already finishing.
                if (activity != null && !activity.isFinishing) {
                    activity.finish()
                }
            }
        }
    }
}
