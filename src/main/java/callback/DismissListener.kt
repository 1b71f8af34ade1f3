/*
 * Callback with one method: onDismiss takes no arguments and returns nothing.
 */
package callback

interface DismissListener {
    fun onDismiss()
}
