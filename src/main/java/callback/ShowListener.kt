/*
 * Callback with one method: onShow takes no arguments and returns nothing.
 */
package callback

interface ShowListener {
    fun onShow()
}
