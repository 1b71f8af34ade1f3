/*
 * Removes a pin's layer and then its source, both named from the same prefix, when the style is
 * loaded.
 */
package dialogs

import com.mapbox.maps.Style

class PinLayerRemover(
    private val layerPrefix: String,
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        style.removeStyleLayer(layerPrefix + "-layer-id")
        style.removeStyleSource(layerPrefix + "-source-id")
    }
}
