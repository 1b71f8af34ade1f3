package jp.co.weltalin.android.maps.place.presentation.bridge

import androidx.lifecycle.LifecycleOwner
import jp.co.weltalin.android.maps.place.presentation.bridge.model.PoiData

/**
 * What the host app does for the place screens: open a route search to the place, keep or un-keep it
 * (the callback gets whether it succeeded), ask the user to log in (the callback runs once logged in),
 * select the place in the host, and hear that the place screen came back to the front.
 */
interface PlaceBridge {
    fun openRoute(poiData: PoiData)

    fun addKeep(poiData: PoiData, callback: (Boolean) -> Unit)

    fun removeKeep(poiData: PoiData, callback: (Boolean) -> Unit)

    fun requestLogin(owner: LifecycleOwner, onLoggedIn: () -> Unit)

    fun selectPoi(poiData: PoiData)

    fun onPoiEndResumed(poiData: PoiData?)
}
