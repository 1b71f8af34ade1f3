/*
 * Stand-in for the Mapbox scale-bar plugin (renamed package; the SDK is not served, a renderer is
 * not rebuilt): it holds the settings and the bar that MapSettingsBase updates.
 */
package scalebar

import analytics.MapSettingsBase
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

abstract class MapPresenter : MapSettingsBase() {
    abstract var scaleBarSettings: ScaleBarSettings
    abstract val scaleBar: ScaleBar

    abstract fun raiseSurfaceChangedEvent()

    /** The bar that shows the settings. */
    interface ScaleBar {
        fun setSettings(settings: ScaleBarSettings)
    }
}
