/*
 * Callback with one method: onLoad takes no arguments and returns nothing.
 */
package callback

interface LoadListener {
    fun onLoad()
}
