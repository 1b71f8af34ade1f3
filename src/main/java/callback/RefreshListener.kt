/*
 * Callback with one method: onRefresh takes no arguments and returns nothing.
 */
package callback

interface RefreshListener {
    fun onRefresh()
}
