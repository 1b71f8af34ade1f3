/*
 * Lets a style manager bind a source by calling the source's bindTo with itself.
 */
package mapbox.source

import com.mapbox.maps.MapboxStyleManager
import mapbox.style.SourceBinding

internal fun MapboxStyleManager.attachTo(source: SourceBinding) {
    source.bindTo(this)
}
