package app.indoor.map

import android.view.View
import com.mapbox.geojson.Point
import jp.co.weltalin.android.walk.navi.entity.YWNaviPosition

/**
 * Click listener for the "Set Start" button in the map callout.
 *
 * Creates a [YWNaviPosition] with the clicked location and notifies the
 * navigation position change listener to set the start position.
 */
class SetStartClickListener(
    private val mapBaseView: MapMarkerController,
    private val point: Point,
    private val floorLevel: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The position has an empty name. floorLevel may be -999 when no floor was set.
        val position = YWNaviPosition(
            "",
            point.latitude(),
            point.longitude(),
            floorLevel
        )

        val listener = mapBaseView.listener.positionListener
        if (listener != null) {
            listener.onPositionChanged(position)
        }
        // The callout closes even when no position listener is registered.
        mapBaseView.removeCallout()
    }
}
