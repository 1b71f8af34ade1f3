package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.view.View
import android.widget.AdapterView

/**
 * 一発検索の種別を条件に反映させる. The position is the 0-based directSearchType, 0 being off.
 */
internal class SearchKindListener(private val activity: HomeDetailConditionActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val conditionData = activity.conditionData
        conditionData?.directSearchType = position
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
