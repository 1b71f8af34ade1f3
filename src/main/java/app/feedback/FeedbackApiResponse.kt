/*
 * Holds the status, uttId and termId strings of a feedback reply, compared by value.
 */
package app.feedback

internal data class FeedbackApiResponse(
    val status: String,
    val uttId: String,
    val termId: String
)
