package app.indoor.map

import android.view.View
import com.mapbox.geojson.Point
import jp.co.weltalin.android.walk.navi.entity.YWNaviPosition

/**
 * Click listener for the "Set Destination" button in the map callout.
 *
 * Creates a [YWNaviPosition] with the clicked location and notifies the
 * navigation position selection listener to set the destination.
 */
class SetDestinationClickListener(
    private val mapBaseView: MapMarkerController,
    private val point: Point,
    private val floorLevel: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // This matches the start listener, but it calls onPositionSelected instead of
        // onPositionChanged.
        val position = YWNaviPosition(
            "",
            point.latitude(),
            point.longitude(),
            floorLevel
        )

        val listener = mapBaseView.listener.positionListener
        if (listener != null) {
            listener.onPositionSelected(position)
        }
        // The callout closes whether or not a listener was notified.
        mapBaseView.removeCallout()
    }
}
