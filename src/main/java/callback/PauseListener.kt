/*
 * Callback with one method: onPause takes no arguments and returns nothing.
 */
package callback

interface PauseListener {
    fun onPause()
}
