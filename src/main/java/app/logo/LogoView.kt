/*
 * Joins ViewPlugin and b_2 into one interface and adds no members of its own.
 */
package app.logo

import com.mapbox.maps.plugin.logo.generated.b_2
import map.plugin.ViewPlugin

interface LogoView : ViewPlugin, b_2
