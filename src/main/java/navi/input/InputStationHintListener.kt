/*
 * Picks a hint for the view's inputText from the value received through
 * MfnSubscriber.ValueCallback2 and applies it at once, on every callback.
 */
package navi.input

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.navi.top.InputStationView
import jp.co.weltalin.android.apps.transit.util.MfnSubscriber
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class InputStationHintListener (
    private val inputStation: InputStationView
): MfnSubscriber.ValueCallback2 {
    override fun onValue(value: String?) {
        var hint = ResourceTimeUtils.getStringRes(R.string.hint_goal_name)
        // "2" and "3" pick the two input-pattern hints. Any other value, null included, keeps the
        // goal-name default read just above.
        when (value) {
            "2" -> hint = ResourceTimeUtils.getStringRes(R.string.hint_input_name_pattern_spot)
            "3" -> hint = ResourceTimeUtils.getStringRes(R.string.hint_input_name_pattern_station_spot)
        }
        inputStation.binding.inputText.hint = hint
    }
}
