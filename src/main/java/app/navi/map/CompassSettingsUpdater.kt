/*
 * Builder callback that configures compass settings from the map view. It converts the base margin
 * dimension to pixels through the view for d and e, sets the compass image to the north button
 * drawable, and sets j to true.
 */
package app.navi.map

import com.mapbox.maps.ImageHolder
import com.mapbox.maps.plugin.compass.generated.CompassSettings
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.view.YWMapBaseView
import kotlin.jvm.internal.Lambda

internal class CompassSettingsUpdater(private val mapView: YWMapBaseView) : Lambda<Unit>(1), (CompassSettings.Builder) -> Unit {
    override fun invoke(p1: CompassSettings.Builder) {
        p1.apply {
            // d and e both read the same dimension resource, so changing yw_base_margin changes
            // both values together.
            d = mapView.dimenToPixels(R.dimen.yw_base_margin)
            e = mapView.dimenToPixels(R.dimen.yw_base_margin)
            image = ImageHolder.from(R.drawable.yw_button_float_compass_north)
            j = true
        }
    }
}
