/*
 * Gets a block feedback post's result: timeout, success or failure.
 */
package feedback

internal interface BlockFeedbackListener {
    fun onTimeout()
    fun onSuccess()
    fun onFailure()
}
