package app.indoor.map

import app.text.StringUtils
import com.mapbox.maps.CameraState
import com.mapbox.maps.Style
import expression.ExpressionValue
import map.style.layers.FillExtrusionLayer
import map.style.layers.SymbolLayer
import map.style.value.Visibility
import stylelayer.Layer
import stylelayer.LayerStyleHelper
import styleproperty.Property

/**
 * Indoor 3D building style controller.
 *
 * When pitch is active, flat building layers are hidden and the
 * fill-extrusion building layers are shown at 20% height.
 * When pitch is cleared, flat building layers are shown and the
 * fill-extrusion layers are hidden at full height.
 *
 * @param cameraStateProvider Camera state tracker that provides current pitch state
 * @param style The style whose building layers are updated
 */
class IndoorBuildingStyler(
    val cameraStateProvider: CameraStateTracker,
    val style: Style
) : CameraStateTracker.CameraStateListener {

    /**
     * Track current pitch flag.
     *
     * When [previousPitchFlag] differs from the new state,
     * triggers update to apply style changes.
     */
    var previousPitchFlag: Boolean = false

    /**
     * List of building style layers that need visibility/height processing.
     *
     * Style layers whose name matches "building", symbol layers excluded.
     */
    val buildingLayers = ArrayList<Layer>()

    /**
     * Building layers are collected once. Layers added to the style later are never restyled.
     */
    init {
        for (layerInfo in style.styleLayers) {
            val layerId = layerInfo.id
            val layer = LayerStyleHelper.getLayer(style, layerId)
            // Symbol layers are skipped, so labels whose id contains "building" are never hidden.
            if (layer != null && layer !is SymbolLayer) {
                if (StringUtils.contains(layer.layerId, "building", false)) {
                    buildingLayers.add(layer)
                }
            }
        }

        // This notifies every registered listener, not just this one, with the current camera
        // state.
        val listeners = cameraStateProvider.listeners
        listeners.add(this)
        for (listener in listeners) {
            // previousPitchFlag starts false, so an unpitched start applies no change and the
            // layers keep their style defaults until the first pitch.
            listener.onCameraStateChanged(cameraStateProvider.mapboxMap.cameraState)
        }
    }

    /**
     * Update building style layers based on current pitch flag.
     *
     * When pitch is active:
     * - FillExtrusion layers: height scaled by 20%, VISIBLE
     * - Other building layers: HIDDEN
     *
     * When pitch is cleared:
     * - FillExtrusion layers: full height, HIDDEN
     * - Other building layers: VISIBLE
     */
    fun updateBuildingStyle() {
        for (layer in buildingLayers) {
            if (layer is FillExtrusionLayer) {
                val visibility = if (previousPitchFlag) {
                    Visibility.VISIBLE
                } else {
                    Visibility.NONE
                }
                // Fill-extrusion visibility is set through setProperty, while other layers use
                // setVisibility.
                layer.setProperty(Property("visibility", visibility))

                // Scale height: height * 0.2 when pitched, height * 1.0 when not
                val getBuilder = ExpressionValue.CallBuilder("get")
                getBuilder.addArgument(ExpressionValue("height"))
                val heightExpr = getBuilder.build()
                // For example, a height of 100 becomes 20 when pitched and stays 100 when flat.
                val scale = if (previousPitchFlag) 0.2 else 1.0
                val multiplyBuilder = ExpressionValue.CallBuilder("*")
                for (argument in arrayOf(heightExpr, ExpressionValue(scale))) {
                    multiplyBuilder.addArgument(argument)
                }
                val scaledHeight = multiplyBuilder.build()
                layer.setProperty(Property("fill-extrusion-height", scaledHeight))
            } else {
                val visibility = if (previousPitchFlag) {
                    Visibility.NONE
                } else {
                    Visibility.VISIBLE
                }
                layer.setVisibility(visibility)
            }
        }
    }

    /**
     * Camera state listener callback.
     *
     * Compares current pitch flag with [previousPitchFlag],
     * and updates building style if state changed.
     *
     * @param state Current camera state from MapboxMap
     */
    override fun onCameraStateChanged(state: CameraState) {
        // Pitch is compared exactly, so any nonzero pitch such as 0.1 counts as pitched.
        val isPitched = state.pitch != 0.0
        // Only changes between flat and pitched trigger a restyle. Repeated states are ignored.
        if (isPitched == previousPitchFlag) {
            return
        }
        previousPitchFlag = isPitched
        updateBuildingStyle()
    }
}
