package gesture

import app.gesture.NaviLocationListener
import com.mapbox.maps.plugin.gestures.GesturesPlugin

/**
 * Run on the map's gestures when the navigation map is released: the listener given stops
 * receiving clicks and long clicks. Kind 1 is the only one the map hands in.
 */
class AuthHandler(private val target: Any, private val kind: Int) : (GesturesPlugin) -> Unit {
    override fun invoke(gestures: GesturesPlugin) {
        val listener = target as NaviLocationListener
        gestures.removeOnMapClickListener(listener)
        gestures.removeOnMapLongClickListener(listener)
    }
}
