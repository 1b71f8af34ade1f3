/*
 * Stand-in for the Mapbox scale-bar plugin (the SDK is not served, a renderer is not rebuilt):
 * keeps its settings and the listeners handed to it; no scale bar is drawn.
 */
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import kotlin.jvm.internal.Lambda

class ScaleBarPlugin {
    var settings = ScaleBarSettings(true, 0, 0f, 0f, false)
        private set
    val listeners = ArrayList<Lambda<*>>()

    fun setEnabled(enabled: Boolean) {
        a { a = enabled }
    }

    /** Edits the settings through a builder made from the current ones. */
    fun a(block: ScaleBarSettings.a_2.() -> Unit) {
        settings = settings.a().also(block).a()
    }

    /** Keeps a listener (an Int callback); nothing draws, so nothing calls it. */
    fun a(listener: Lambda<*>) {
        listeners.add(listener)
    }
}
