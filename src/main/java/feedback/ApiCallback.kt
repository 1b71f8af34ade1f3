/*
 * Receives one request's outcome: timeout, response code and body, or error code.
 */
package feedback

internal interface ApiCallback {
    fun onTimeout()
    fun onResponse(code: Int?, body: String?)
    fun onError(code: Int?)
}
