/*
 * Callback with one method: onStart takes no arguments and returns nothing.
 */
package callback

interface StartListener {
    fun onStart()
}
