/*
 * Stand-in for the Mapbox compass plugin (the SDK is not served, a renderer is not rebuilt): keeps
 * its settings and click listeners; no compass is drawn, so none is clicked.
 */
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.plugin.compass.generated.CompassSettings

class CompassPlugin {
    var settings = CompassSettings.Builder().a()
        private set
    val clickListeners = ArrayList<w7.h>()

    fun setEnabled(enabled: Boolean) {
        a { a = enabled }
    }

    /** Edits the settings through a builder made from the current ones. */
    fun a(block: CompassSettings.Builder.() -> Unit) {
        settings = settings.a().also(block).a()
    }

    /** Adds a compass click listener. */
    fun J(listener: w7.h) {
        clickListeners.add(listener)
    }
}
