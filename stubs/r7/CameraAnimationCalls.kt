/*
 * Stand-ins for the camera-animation calls that the map view hands to the Mapbox camera-animation
 * plugin (obfuscated names; the SDK is not served): each runs one plugin call with its arguments.
 */
package r7

import android.animation.Animator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin

/** Moves the map by a screen offset. */
class p_2(
    private val offset: ScreenCoordinate,
    private val options: b0_2,
    private val listener: Animator.AnimatorListener?,
) : (CameraAnimationsPlugin) -> Cancelable {
    override fun invoke(plugin: CameraAnimationsPlugin): Cancelable = plugin.moveBy(offset, options, listener)
}

/** Eases the camera to a zoom level. */
class q_2(
    private val zoom: Double,
    private val options: b0_2,
    private val listener: Animator.AnimatorListener?,
) : (CameraAnimationsPlugin) -> Cancelable {
    override fun invoke(plugin: CameraAnimationsPlugin): Cancelable =
        plugin.easeTo(CameraOptions.Builder().zoom(zoom).build(), options, listener)
}

/** Rotates the map by the angle between two screen points. */
class r_2(
    private val first: ScreenCoordinate,
    private val second: ScreenCoordinate,
    private val options: b0_2,
    private val listener: Animator.AnimatorListener?,
) : (CameraAnimationsPlugin) -> Cancelable {
    override fun invoke(plugin: CameraAnimationsPlugin): Cancelable = plugin.rotateBy(first, second, options, listener)
}

/** Scales the map by a factor around an anchor. */
class s_2(
    private val amount: Double,
    private val anchor: ScreenCoordinate?,
    private val options: b0_2,
    private val listener: Animator.AnimatorListener?,
) : (CameraAnimationsPlugin) -> Cancelable {
    override fun invoke(plugin: CameraAnimationsPlugin): Cancelable = plugin.scaleBy(amount, anchor, options, listener)
}
