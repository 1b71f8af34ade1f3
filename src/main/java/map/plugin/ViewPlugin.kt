/*
 * Map plugin that builds a View from a MapView, optional attributes and a pixel density, and also
 * accepts a View through attachView.
 */
package map.plugin

import android.util.AttributeSet
import android.view.View
import com.mapbox.maps.MapView

interface ViewPlugin : MapPlugin {

    fun createView(mapView: MapView, attributeSet: AttributeSet?, pixelDensity: Float): View

    fun attachView(view: View)
}
