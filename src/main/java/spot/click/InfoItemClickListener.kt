/*
 * Handles a click on a spot info row by the ordinal of its info type. Ordinal 0 passes the
 * feature, turned into station data, to the layout's listener. Ordinal 3 passes the feature's
 * phone number as a link. Every other type does nothing.
 */
package spot.click

import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.poi.Feature
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailInfoLinearLayout
import jp.co.weltalin.android.apps.transit.util.TextUtil

// Inherits: OnClickListener
class InfoItemClickListener(
    val infoType: SpotDetailInfoLinearLayout.SpotDetailInfoType,
    val layout: SpotDetailInfoLinearLayout,
    val feature: Feature
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The branch depends on the enum's declaration order, so reordering SpotDetailInfoType
        // changes which branch runs.
        when (infoType.ordinal) {
            0 -> {
                val listener = layout.listener
                listener?.onStationClicked(SpotDetailInfoLinearLayout.toStationData(feature))
            }
            3 -> {
                // Phone number without hyphens, empty when the feature has none
                val tel = feature.transitSearchInfo?.property?.tel?.let { Regex("-").replace(it, "") } ?: ""
                // For example, a tel of "12-34" becomes "1234" before whitespace is trimmed.
                val number = TextUtil.trimWhitespace(tel)
                val listener = layout.listener
                listener?.onLinkClicked(number!!)
            }
            else -> {
            }
        }
    }
}
