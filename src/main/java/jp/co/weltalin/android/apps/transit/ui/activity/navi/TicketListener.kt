/*
 * Maps the fare spinner selection onto a ticket value string in the activity's condition data.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.view.View
import android.widget.AdapterView

import jp.co.weltalin.android.apps.transit.R

internal class TicketListener(private val activity: HomeDetailConditionActivity) :
    AdapterView.OnItemSelectedListener {

    @Override
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val conditionData = activity.conditionData
        // Only position 1 selects the normal ticket value; position 0 and every other position
        // select the IC value.
        conditionData?.ticket = if (position == 1) {
            activity.getString(R.string.value_ticket_normal)
        } else {
            activity.getString(R.string.value_ticket_ic)
        }
    }

    @Override
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
