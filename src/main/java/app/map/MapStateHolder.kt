/*
 * Map view plugin, also registered for size changes, that keeps a mutable list of arbitrary
 * objects for the plugin's lifetime; dispose empties the list, dropping those references when the
 * plugin is torn down.
 */
package app.map

import androidx.annotation.RestrictTo
import com.mapbox.maps.MapboxMap
import map.plugin.MapPlugin
import map.plugin.MapPluginContext
import map.plugin.SizeChangeListener

@RestrictTo(RestrictTo.Scope.LIBRARY)
class MapStateHolder : MapPlugin, SizeChangeListener {

    // MapViewのプラグインのライフサイクルに合わせたリソースの保持

    val items = mutableListOf<Any>()

    override fun onSizeChanged(width: Int, height: Int) {
    }

    override fun initialize() {
    }

    override fun attach(pluginContext: MapPluginContext) {
        val map: MapboxMap = pluginContext.styleMap
    }

    override fun dispose() {
        items.clear()
    }

}
