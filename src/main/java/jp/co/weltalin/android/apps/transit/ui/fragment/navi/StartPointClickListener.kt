/*
 * Handles taps on the departure field by subscribing to a fixed key through MfnSubscriber,
 * choosing the hint text from the delivered value, and opening the input screen for the start
 * history type with page type ALL.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.util.MfnSubscriber
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * 出発地をクリックしたときのリスナー
 */
class StartPointClickListener(
    private val fragment: NaviSearchFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        MfnSubscriber.subscribe(
            "mfn_74457",
            object : MfnSubscriber.ValueCallback2 {
                override fun onValue(s: String?) {
                    var hintText = ResourceTimeUtils.getStringRes(R.string.hint_input_start_name)
                    // A value of "2" selects the spot hint and "3" the station-and-spot hint; null
                    // or any other value keeps the default start hint.
                    when (s) {
                        "2" -> hintText =
                            ResourceTimeUtils.getStringRes(R.string.hint_input_start_name_pattern_spot)

                        "3" -> hintText =
                            ResourceTimeUtils.getStringRes(R.string.hint_input_start_name_pattern_station_spot)
                    }
                    // The input screen opens only inside this callback, so nothing starts until
                    // MfnSubscriber delivers a value.
                    fragment.startInputActivity(
                        ResourceTimeUtils.getStringRes(R.string.value_history_type_start),
                        hintText,
                        InputActivity.PageType.ALL,
                    )
                }
            },
        )
    }
}
