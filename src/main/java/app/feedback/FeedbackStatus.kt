/*
 * Keeps an integer status; name and label are plain constructor parameters, not stored properties.
 */
package app.feedback

class FeedbackStatus(
    name: String,
    val status: Int,
    label: String
)
