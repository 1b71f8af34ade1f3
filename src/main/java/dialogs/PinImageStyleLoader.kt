/*
 * Registers every pin bitmap with a map style once it has loaded, then runs the supplied callback.
 * Each bitmap is decoded from a drawable resource and added under a name ending in "-image-id".
 * PinLayerStyleLoader builds the same names from its target, so a target such as "bus-stop-pin"
 * only shows an icon if its image was added here first.
 */
package dialogs

import android.graphics.BitmapFactory
import com.mapbox.maps.Style
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.MapBoxView

class PinImageStyleLoader(
    private val mapView: MapBoxView,
    private val onLoaded: () -> Unit,
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        // Each pin is decoded with the map view's resources, giving a bitmap sized for the current
        // screen density.
        val startPinBitmap = BitmapFactory.decodeResource(mapView.resources, R.drawable.pin_start)
        val goalPinBitmap = BitmapFactory.decodeResource(mapView.resources, R.drawable.pin_goal)
        val spotPinBitmap = BitmapFactory.decodeResource(mapView.resources, R.drawable.pin_spot)
        val stationPinBitmap = BitmapFactory.decodeResource(mapView.resources, R.drawable.pin_station)
        val waterbusStopPinBitmap =
            BitmapFactory.decodeResource(mapView.resources, R.drawable.pin_waterbus)
        val busStopPinBitmap = BitmapFactory.decodeResource(mapView.resources, R.drawable.pin_bus)
        val stopStationPinBitmap =
            BitmapFactory.decodeResource(mapView.resources, R.drawable.pin_stop_station)
        // The image id is the pin name plus "-image-id", e.g. "start-pin-image-id", the same form
        // symbol layers use to look the icon up.
        style.addImage(
            "start-pin" + "-image-id",
            startPinBitmap,
        )
        style.addImage(
            "goal-pin" + "-image-id",
            goalPinBitmap,
        )
        style.addImage(
            "spot-pin" + "-image-id",
            spotPinBitmap,
        )
        style.addImage(
            "station-pin" + "-image-id",
            stationPinBitmap,
        )
        style.addImage(
            "bus-stop-pin" + "-image-id",
            busStopPinBitmap,
        )
        style.addImage(
            "water-bus-stop-pin" + "-image-id",
            waterbusStopPinBitmap,
        )
        style.addImage(
            "stop-station-pin" + "-image-id",
            stopStationPinBitmap,
        )
        // Runs only after all seven images are in the style, so layers added from this callback
        // can use any pin icon.
        onLoaded.invoke()
    }
}
