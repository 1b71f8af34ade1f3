/*
 * Stores the chosen walking speed, one-based, in two fields of the activity's condition data.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.view.View
import android.widget.AdapterView

/**
 * 歩く速度を条件に反映させる.
 */
internal class WalkSpeedListener(private val activity: HomeDetailConditionActivity) :
    AdapterView.OnItemSelectedListener {

    @Override
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val conditionData = activity.conditionData
        // Both fields get the same value, so the second item gives 2 to each; without condition
        // data neither is set.
        conditionData?.walkSpeed = position + 1
        conditionData?.let {
            it.totalNaviWalkSpeed = position + 1
        }
    }

    @Override
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
