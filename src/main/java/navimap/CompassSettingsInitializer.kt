package navimap

import com.mapbox.maps.plugin.compass.generated.CompassSettings
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.view.YWMapBaseView

/**
 * Places the compass at the base margin from the top and right edges, as updatePadding does with
 * no insets.
 */
class CompassSettingsInitializer(private val view: YWMapBaseView) : (CompassSettings.Builder) -> Unit {
    override fun invoke(builder: CompassSettings.Builder) {
        val margin = view.context.resources.getDimensionPixelSize(R.dimen.yw_base_margin).toFloat()
        builder.d = margin
        builder.e = margin
    }
}
