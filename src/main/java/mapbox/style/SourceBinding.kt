package mapbox.style

import com.mapbox.maps.MapboxStyleManager

/**
 * A style source that is added to a style manager by binding to it.
 */
interface SourceBinding {
    fun bindTo(styleManager: MapboxStyleManager)
}
