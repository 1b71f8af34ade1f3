/*
 * Listens for callbacks from the map display activity's map. When a fires while the location
 * button is selected, the button is deselected and Y is called on the plugin fetched under the
 * viewport plugin id. Both b and c do nothing.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

class MapDisplayListener(
    private val activity: MapDisplayActivity
) : z7.x_2 {
    override fun a(detector: y6.d) {
        // 地図を操作したら現在地ボタンの選択を解除する
        if (activity.binding.locationButton.isSelected) {
            activity.binding.locationButton.isSelected = false
            val plugin: q7.g? =
                activity.binding.mapBoxView.mapView.getPlugin("MAPBOX_VIEWPORT_PLUGIN_ID")
            (plugin!! as f8.b_2).Y()
        }
    }

    override fun b(detector: y6.d) {
        // do nothing
    }

    override fun c(detector: y6.d) {
        // do nothing
    }
}
