/*
 * Implements gesture and scale-bar settings calls by casting itself to GesturesPresenter or
 * MapPresenter, so a subclass must be the matching presenter for each call to work. Settings
 * change by taking a(), editing its field and storing the rebuilt result.
 */
package analytics

import android.util.Log
import com.google.android.gms.internal.pal.sb_2
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import gestures.GesturesPresenter
import scalebar.MapPresenter

abstract class MapSettingsBase : com.mapbox.maps.plugin.gestures.generated.b_2,
    com.mapbox.maps.plugin.scalebar.generated.b_2 {
    abstract fun createTouchHandler(): sb_2

    companion object {
        @JvmStatic
        fun logError(message: String) {
            Log.e("YahooAnalytics", message)
        }
    }

    override fun i(enabled: Boolean) {
        with(this as GesturesPresenter) {
            // The rebuild is skipped when c already equals enabled, so repeating the same value
            // leaves gesturesSettings as the same object.
            if (gesturesSettings.c != enabled) {
                val builder = gesturesSettings.a()
                builder.c = enabled
                gesturesSettings = builder.a()
            }
        }
    }

    override fun d(): ScreenCoordinate {
        return (this as GesturesPresenter).gesturesSettings.j
    }

    override fun v(focalPoint: ScreenCoordinate) {
        with(this as GesturesPresenter) {
            if (gesturesSettings.j != focalPoint) {
                val builder = gesturesSettings.a()
                builder.j = focalPoint
                gesturesSettings = builder.a()
            }
        }
    }

    override fun a(block: (ScaleBarSettings.a_2) -> Unit) {
        with(this as MapPresenter) {
            // Unlike the gesture setters, this always rebuilds. It then pushes the result to
            // scaleBar before raising the surface-changed event.
            scaleBarSettings = scaleBarSettings.a().also(block).a()
            scaleBar.setSettings(scaleBarSettings)
            raiseSurfaceChangedEvent()
        }
    }
}
