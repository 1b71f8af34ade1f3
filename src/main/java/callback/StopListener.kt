/*
 * Callback with one method: onStop takes no arguments and returns nothing.
 */
package callback

interface StopListener {
    fun onStop()
}
