/*
 * Callback receiving a Mapbox Style object.
 */
package map.plugin

import com.mapbox.maps.Style

interface StyleChangeListener {

    fun onStyleChanged(style: Style)
}
