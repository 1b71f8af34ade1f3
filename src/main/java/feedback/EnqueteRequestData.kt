/*
 * Carries the enquete value that fills the request body's e parameter.
 */
package feedback

internal data class EnqueteRequestData(
        val enquete: Int
) {
    override fun toString(): String = "FeedbackApiEnqueteRequestData(enquete=" + enquete + ""
}
