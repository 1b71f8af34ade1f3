package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.view.View
import android.widget.AdapterView

/**
 * 東海道新幹線の特急券種別を条件に反映させる. The position is the 0-based jrcTicketType, 0 being the
 * normal ticket.
 */
internal class ExpressTicketListener(private val activity: HomeDetailConditionActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val conditionData = activity.conditionData
        conditionData?.jrcTicketType = position
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
