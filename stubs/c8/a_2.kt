/*
 * Stand-in for the Mapbox logo plugin (obfuscated name; the SDK is not served, a renderer is not
 * rebuilt): keeps whether the logo is shown; nothing is drawn.
 */
package c8

class a_2 {
    var shown = true
        private set

    fun setEnabled(enabled: Boolean) {
        shown = enabled
    }
}
