/*
 * Gets an enquete feedback post's result: timeout, success or failure.
 */
package feedback

internal interface EnqueteFeedbackListener {
    fun onTimeout()
    fun onSuccess()
    fun onFailure()
}
