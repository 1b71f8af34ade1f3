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
            StationInfoDetailLinearLayout.StationInfoDetailType.WALK_MAP -> {
                layout.listener.onMapClick()
            }
            StationInfoDetailLinearLayout.StationInfoDetailType.TEL -> {
                // Hyphens are removed and whitespace is trimmed, e.g. "03-1234-5678" becomes
                // "0312345678". A null tel becomes an empty string, and the !! requires
                // trimWhitespace to return non-null for it.
                layout.listener.onTelClick(
                    TextUtil.trimWhitespace(
                        station.tel?.replace(
                            "-".toRegex(),
                            ""
                        ).orEmpty()
                    )!!
                )
            }
            StationInfoDetailLinearLayout.StationInfoDetailType.STATION -> {
                layout.listener.onStationClick(station)
            }
            StationInfoDetailLinearLayout.StationInfoDetailType.EXITS -> {
                // A missing exit or facility list is passed as an empty list, never null.
                layout.listener.onExitsClick(station.exit?.map { it.toString() }.orEmpty())
            }
            StationInfoDetailLinearLayout.StationInfoDetailType.FACILITIES -> {
                layout.listener.onFacilitiesClick(station.facility?.map { it.toString() }.orEmpty())
            }
            else -> {}
        }
    }
}
