/*
 * Gets a status request's result: timeout, parsed flags, or failure.
 */
package feedback

internal interface StatusFeedbackListener {
    fun onTimeout()
    fun onResponse(data: StatusResponseData)
    fun onFailure()
}
