/*
 * Builder callback that copies the flag given at construction into the compass settings builder's
 * j field and leaves every other field as it is.
 */
package app.navi.map

import com.mapbox.maps.plugin.compass.generated.CompassSettings
import kotlin.jvm.internal.Lambda

internal class CompassEnabledUpdater(private val enabled: Boolean) : Lambda<Unit>(1), (CompassSettings.Builder) -> Unit {
    override fun invoke(p1: CompassSettings.Builder) {
        p1.j = enabled
    }
}
