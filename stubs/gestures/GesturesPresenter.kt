/*
 * Stand-in for the Mapbox gestures plugin (renamed package; the SDK is not served, a renderer is
 * not rebuilt): it holds the settings that MapSettingsBase reads and replaces.
 */
package gestures

import analytics.MapSettingsBase
import com.mapbox.maps.plugin.gestures.generated.GesturesSettings

abstract class GesturesPresenter : MapSettingsBase() {
    abstract var gesturesSettings: GesturesSettings
}
