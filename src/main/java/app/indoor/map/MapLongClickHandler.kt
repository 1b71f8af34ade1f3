package app.indoor.map

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.gesture.NaviLocationListener
import com.mapbox.geojson.Point
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.viewannotation.geometry
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.DispatchClickListener
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviClickHandler

/**
 * Map long-click handler that displays a location callout overlay.
 *
 * Shows latitude, longitude, and floor level information along with
 * "Set Start" and "Set Destination" buttons.
 */
class MapLongClickHandler(
    private val mapBaseView: MapMarkerController
) : NaviLocationListener {

    override fun onMapLongClick(point: Point): Boolean {
        // Get current floor level, -999 when none is set
        var floorLevel = mapBaseView.indoorProvider.currentFloorId
        // The same floor value goes into the callout text and into both start and destination
        // positions.
        if (floorLevel == Int.MIN_VALUE) {
            floorLevel = -999
        }

        // Remove existing callout
        mapBaseView.removeCallout()

        // Create new annotation options
        val annotationManager = mapBaseView.viewAnnotationManager
        // allowOverlap lets the callout show even where it collides with other view annotations.
        val options = ViewAnnotationOptions.Builder()
            .geometry(point)
            .allowOverlap(true)
            .build()

        // Add view annotation to map
        mapBaseView.calloutView = annotationManager.addViewAnnotation(
            R.layout.yw_item_callout_view,
            options
        )

        val callout = mapBaseView.calloutView
        if (callout != null) {
            // Set text with formatted coordinates
            val textView = callout.findViewById<TextView>(R.id.textNativeView)
            // Coordinates use seven decimals, e.g. 35.6812345. String.format follows the default
            // locale, so the decimal separator depends on it.
            val text = String.format(
                "lat = %.7f\nlon = %.7f\nfloorLevel = %d",
                point.latitude(),
                point.longitude(),
                floorLevel
            )
            textView.text = text

            // Set up click listeners
            callout.setOnClickListener(DispatchClickListener(mapBaseView, 1))
            callout.findViewById<ImageView>(R.id.closeNativeView)
                .setOnClickListener(NaviClickHandler(mapBaseView, 2))

            // Set start button
            callout.findViewById<Button>(R.id.setFromButton)
                .setOnClickListener(SetStartClickListener(mapBaseView, point, floorLevel))

            // Set destination button
            callout.findViewById<Button>(R.id.setToButton)
                .setOnClickListener(SetDestinationClickListener(mapBaseView, point, floorLevel))
        }

        // Returns true on every long click, including when the callout could not be created.
        return true
    }
}
