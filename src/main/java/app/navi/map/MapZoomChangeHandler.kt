/*
 * Takes an Int and forwards it to the map view's layerProvider as onFloorChanged; when
 * layerProvider is null, nothing happens.
 */
package app.navi.map

import jp.co.weltalin.android.walk.navi.view.YWMapBaseView
import kotlin.jvm.internal.Lambda

internal class MapZoomChangeHandler(private val mapView: YWMapBaseView) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(p1: Int) {
        mapView.layerProvider?.onFloorChanged(p1)
    }
}
