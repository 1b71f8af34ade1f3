/*
 * Implements w7.h so that every call to a cancels the map view's viewport transition.
 */
package app.navi.map

import jp.co.weltalin.android.walk.navi.view.YWMapBaseView

internal class MapStateCallback(private val mapView: YWMapBaseView) : w7.h {
    override fun a() {
        mapView.cancelViewportTransition()
    }
}
