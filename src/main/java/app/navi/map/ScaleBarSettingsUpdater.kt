/*
 * Builder callback that fills scale bar settings from app resources. g gets a color resource id,
 * while n, l, k, j, c and f get dimensions that the map view converts to pixels. The callback also
 * sets o, p and the gravity b.
 */
package app.navi.map

import android.view.Gravity
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.view.YWMapBaseView
import kotlin.jvm.internal.Lambda

internal class ScaleBarSettingsUpdater(private val mapView: YWMapBaseView) : Lambda<Unit>(1), (ScaleBarSettings.Builder) -> Unit {
    override fun invoke(p1: ScaleBarSettings.Builder) {
        p1.apply {
            // g receives the raw resource id, not a resolved color value, unlike the pixel values
            // assigned below.
            g = R.color.yw_common_primary_text
            n = mapView.dimenToPixels(R.dimen.yw_scalebar_text_size)
            l = mapView.dimenToPixels(R.dimen.yw_scalebar_text_bar_margin)
            k = mapView.dimenToPixels(R.dimen.yw_scalebar_height)
            j = mapView.dimenToPixels(R.dimen.yw_scalebar_border_width)
            o = true
            p = 15L
            c = mapView.dimenToPixels(R.dimen.yw_scalebar_left_margin)
            f = mapView.dimenToPixels(R.dimen.yw_base_margin)
            // The gravity flags combine with bitwise or, which anchors at the bottom and at the
            // start edge; the start edge is the left side in left-to-right layouts.
            b = Gravity.BOTTOM or Gravity.START
        }
    }
}
