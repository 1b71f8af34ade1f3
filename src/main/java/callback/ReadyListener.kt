/*
 * Callback with one method: onReady takes no arguments and returns nothing.
 */
package callback

interface ReadyListener {
    fun onReady()
}
