/*
 * Opens the timetable detail screen for a tapped timetable entry. The entry's code, name and rail
 * name become a station object, and its direction and group id become a rail group. These, with an
 * optional start time, are packed into an Intent's extras. The extras then become the arguments of
 * a new detail fragment, which is posted through BaseFragment.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.Intent
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.DirectionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.R

class TimeTableDetailLauncher(private val fragment: TimeTableTopFragment) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val data = p1 as TimeTableData
        // The start time may be null and is still stored under its key.
        val startTime = p2 as String?
        val intent = Intent().apply {
            putExtra(ResourceTimeUtils.getStringRes(R.string.key_station), StationData().apply {
                id = data.code
                name = data.name
                melribex = MelribexData().apply {
                    railName = data.railName
                }
            })
            putExtra(ResourceTimeUtils.getStringRes(R.string.key_direction), DirectionData.DirectionDetail.DirectionItem.RouteInfo.RailGroup().apply {
                direction = data.direction
                groupId = data.gId
            })
            putExtra(ResourceTimeUtils.getStringRes(R.string.key_start_time), startTime)
        }
        val requestCode = ResourceTimeUtils.getInteger2(R.integer.req_code_for_timetable)

        TimeTableDetailFragment().also {
            // The Intent serves only as a Bundle builder: its extras are non-null because values
            // were put above. The stored action and data are null, since this Intent sets neither.
            it.arguments = intent.extras?.apply {
                putString("INTENT_ACTION", intent.action)
                putParcelable("INTENT_URI", intent.data)
                putInt("REQUEST_CODE", requestCode)
            }
        }.let { BaseFragment.postCategoryEvent(it) }
    }
}
