/*
 * Sends a click on a station info row to the matching method of layout.listener, chosen by the
 * row's type and fed from the station's data; types without a branch do nothing.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.util.TextUtil

class StationInfoClickListener2(
    val type: StationInfoDetailLinearLayout.StationInfoDetailType,
    val layout: StationInfoDetailLinearLayout,
    val station: StationData
) :
    View.OnClickListener {

    override fun onClick(v: View) {

        when (type) {
            StationInfoDetailLinearLayout.StationInfoDetailType.Address -> {
                layout.listener.onMapClick(station)
            }
            StationInfoDetailLinearLayout.StationInfoDetailType.Tel -> {
                // Hyphens are removed and whitespace trimmed, e.g. "03-1234-5678" becomes
                // "0312345678"; a null tel is passed on as an empty string.
                layout.listener.onTelClick(
                    TextUtil.trimWhitespace(
                        station.tel?.replace(
                            "-".toRegex(),
                            ""
                        ).orEmpty()
                    )!!
                )
            }
            StationInfoDetailLinearLayout.StationInfoDetailType.Flight -> {
                // The Flight type calls onFreightClick.
                layout.listener.onFreightClick()
            }
            StationInfoDetailLinearLayout.StationInfoDetailType.Exit -> {
                // Exit and facility entries are turned into strings in a new mutable list; null
                // data gives an empty list.
                layout.listener.onExitClick(station.exit?.map { it.toString() }.orEmpty().toMutableList())
            }
            StationInfoDetailLinearLayout.StationInfoDetailType.Facility -> {
                layout.listener.onFacilityClick(station.facility?.map { it.toString() }.orEmpty().toMutableList())
            }
            else -> {}
        }
    }
}
