/*
 * A settings callback that casts its argument to LogoSettings.a_2, changes nothing on it, and
 * returns Unit.
 */
package app.logo

import com.mapbox.maps.plugin.logo.generated.LogoSettings

object LogoSettingsInitializer : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any {
        arg as LogoSettings.a_2

        // Leaves the builder unchanged
        return Unit
    }
}
