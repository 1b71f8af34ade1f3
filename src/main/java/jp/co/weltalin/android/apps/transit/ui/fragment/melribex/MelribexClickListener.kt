/*
 * Handles taps according to kind. Kind 0 opens a MelribexDetailFragment for the Feature stored in
 * the tapped view's tag. Every other kind tries to open CgmView.APP_ID as a VIEW intent from the
 * target context. The detail screen is not started directly but posted through
 * BaseFragment.postCategoryEvent, with an Intent whose extras carry a search-conditions Bundle.
 * When the link cannot be opened, a short toast is shown instead of an exception escaping.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature
import jp.co.weltalin.android.apps.transit.ui.view.melribex.CgmView
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.banner.BaseFragment

class MelribexClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The view's tag must hold a Feature; any other tag throws ClassCastException
                // here.
                val item: Feature = view.tag as Feature
                val stationInfo = item.transitSearchInfo?.detail?.stationInfo
                // Only the first melriBex entry is read. A non-null but empty list throws at index
                // 0 rather than skipping.
                if (stationInfo != null && stationInfo.melriBex != null) {
                    // Rail code and range code go into a nested Bundle stored under the
                    // search-conditions key, not as top-level extras of the Intent.
                    val activityIntent = Intent()
                    val searchConditions = Bundle()
                    searchConditions.putString(
                        ResourceTimeUtils.getStringRes(R.string.key_rail_id),
                        item.transitSearchInfo.detail.stationInfo.melriBex[0].railCode
                    )
                    searchConditions.putString(
                        ResourceTimeUtils.getStringRes(R.string.key_range_id),
                        item.transitSearchInfo.detail.stationInfo.melriBex[0].railRangeCode
                    )
                    activityIntent.putExtra(
                        ResourceTimeUtils.getStringRes(R.string.key_search_conditions),
                        searchConditions
                    )
                    BaseFragment.postCategoryEvent(
                        MelribexDetailFragment.newInstance(
                            activityIntent, 0, null, null
                        )
                    )
                }
            }
            else -> {
                val launchIntent = Intent(Intent.ACTION_VIEW).apply {
                    data =
                        Uri.parse(CgmView.APP_ID)
                }
                // For kinds other than 0, target must be a Context, and it is used both to start
                // the activity and to show the toast.
                val context = target as Context
                // resolveActivity checks for a handler first, and the try/catch still covers a
                // start that fails anyway. Both failure paths show the same toast.
                if (launchIntent.resolveActivity(context.packageManager) != null) {
                    try {
                        target.startActivity(launchIntent)
                    } catch (activityNotFound: ActivityNotFoundException) {
                        Toast.makeText(
                            target,
                            R.string.web_view_err_cannot_open_link,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        target,
                        R.string.web_view_err_cannot_open_link,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
