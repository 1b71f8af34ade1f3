package com.mapbox.maps

import jp.co.weltalin.android.walk.navi.view.YWMapBaseView

/**
 * Marks the map base view's map as loaded and tells its listener.
 */
class b_2(private val view: YWMapBaseView) : MapLoadedCallback {
    override fun run(mapLoaded: MapLoaded) {
        view.mapLoaded = true
        view.listener?.onMapLoaded()
    }
}
