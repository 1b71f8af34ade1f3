/*
 * Callback with one method: onComplete takes no arguments and returns nothing.
 */
package callback

interface CompleteListener {
    fun onComplete()
}
