/*
 * Stand-in for the Mapbox camera-animation plugin's map helpers (obfuscated name; the SDK is not
 * served): eases a map's camera to the given options.
 */
package r7

import android.animation.Animator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

object t_2 {
    /** easeTo on the map's camera-animation plugin. */
    @JvmStatic
    fun a(mapboxMap: MapboxMap, options: CameraOptions, animationOptions: b0_2?, listener: Animator.AnimatorListener?): Cancelable =
        mapboxMap.cameraAnimationsPlugin { it.easeTo(options, animationOptions, listener) }
}
