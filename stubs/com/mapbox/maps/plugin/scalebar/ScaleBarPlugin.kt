/*
 * Stand-in for the Mapbox scale-bar plugin (the SDK is not served, a renderer is not rebuilt):
 * keeps its settings; no scale bar is drawn.
 */
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

class ScaleBarPlugin {
    var settings = ScaleBarSettings.Builder().a()
        private set

    fun setEnabled(enabled: Boolean) {
        a { a = enabled }
    }

    /** Edits the settings through a builder made from the current ones. */
    fun a(block: ScaleBarSettings.Builder.() -> Unit) {
        settings = settings.a().also(block).a()
    }
}
