package map.plugin

import com.mapbox.maps.Style

/**
 * An OnStyleLoaded implementation that covers the standard `onStyleLoaded`
 * callback.
 *
 * @param styleCallback a lambda to be invoked with the `Style` when the callback is invoked
 */
class StyleLoadedAdapter(val styleCallback: (Style) -> Unit) : Style.OnStyleLoaded {

    /**
     * Passes the loaded style unchanged to the lambda given at construction.
     */
    override fun onStyleLoaded(style: Style) {
        styleCallback.invoke(style)
    }
}
