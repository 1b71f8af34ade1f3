/*
 * Callback whose single method, onResult, passes one ListenerResult and returns nothing.
 */
package callback

import model.ListenerResult

interface ResultListener {
    fun onResult(result: ListenerResult)
}
