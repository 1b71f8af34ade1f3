/*
 * Copies the chosen spinner position into the activity's condition data as jreTicketType.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.view.View
import android.widget.AdapterView

internal class JreTicketTypeListener(private val activity: HomeDetailConditionActivity) :
    AdapterView.OnItemSelectedListener {

    @Override
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val conditionData = activity.conditionData
        // Stored as the raw zero-based position; with no condition data nothing is written.
        conditionData?.jreTicketType = position
    }

    @Override
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
