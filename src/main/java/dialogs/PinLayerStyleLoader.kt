/*
 * Adds a single pin as a symbol layer on a loaded style. It first removes any earlier layer for
 * the prefix, attaches a one-point source, then finds where the start and goal pin layers sit.
 * Start and goal pins, or any pin when neither of those layers is present, are added normally;
 * other pins are inserted at the index found, beneath the start and goal pins. Start and goal
 * icons are anchored at their bottom edge, all others at their centre.
 */
package dialogs

import com.mapbox.geojson.Point
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.Style
import jp.co.weltalin.android.apps.transit.ui.view.MapBoxView
import map.style.value.IconAnchor
import stylelayer.LayerStyleHelper
import map.style.layers.SymbolLayer
import mapbox.source.attachTo

class PinLayerStyleLoader(
    private val mapView: MapBoxView,
    private val layerPrefix: String,
    private val position: Point,
    private val target: String,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        // Clears any earlier layer and source for this prefix so the same ids can be added again.
        mapView.removeLayer(layerPrefix)
        style.attachTo(
            MapBoxView.createSource(layerPrefix, null, false, position),
        )
        // An index of 0 doubles as "not found", so a start or goal layer at position 0 counts as
        // missing.
        var aIndex = 0
        var bIndex = 0
        var index = 0

        // Find where the start and goal pin layers sit in the style
        for (layer in style.styleLayers) {
            if (layer.id == "start-pin" + "-layer-id") aIndex = index
            if (layer.id == "goal-pin" + "-layer-id") bIndex = index
            index++
        }
        var layerIndex = 0
        // Both found gives the lower index, e.g. start at 12 and goal at 15 gives 12; if only one
        // is found the larger value is that one, e.g. goal only at 15 gives 15; neither gives 0.
        if (aIndex != 0 && bIndex != 0) {
            if (aIndex != 0 && bIndex != 0) {
                layerIndex = aIndex.coerceAtMost(bIndex)
            }
        } else {
            layerIndex = aIndex.coerceAtLeast(bIndex)
        }

        // Start and goal pins, and every pin when no start or goal layer exists, take the plain
        // add path.
        if (target == "start-pin" || target == "goal-pin" || layerIndex == 0) {
            val symbolLayer = SymbolLayer(
                layerPrefix + "-layer-id",
                layerPrefix + "-source-id",
            )
            symbolLayer.setIconImage(target + "-image-id")
            symbolLayer.setIconAllowOverlap()
            // Bottom anchoring puts the icon's lower edge on the point; centre anchoring puts its
            // middle there.
            symbolLayer.setIconAnchor(
                if (target == "start-pin" || target == "goal-pin") {
                    IconAnchor.BOTTOM
                } else {
                    IconAnchor.CENTER
                },
            )
            LayerStyleHelper.addLayer(style, symbolLayer)
        } else {
            // Other pins are inserted beneath the start and goal pin layers
            val symbolLayer = SymbolLayer(
                layerPrefix + "-layer-id",
                layerPrefix + "-source-id",
            )
            symbolLayer.setIconImage(target + "-image-id")
            symbolLayer.setIconAllowOverlap()
            symbolLayer.setIconAnchor(
                if (target == "start-pin" || target == "goal-pin") {
                    IconAnchor.BOTTOM
                } else {
                    IconAnchor.CENTER
                },
            )
            // Inserting at layerIndex puts this layer below the lower of the start and goal
            // layers, so those pins draw over it.
            symbolLayer.bindTo(style, LayerPosition(null, null, layerIndex),)
        }
    }
}
