/*
 * Callback with one method: onError takes no arguments, so no error detail is passed.
 */
package callback

interface ErrorListener {
    fun onError()
}
