/*
 * Carries both status flags; each is null when unparsed or unreadable.
 */
package feedback

internal data class StatusResponseData(
        val blocked: Boolean?,
        val enquete: Boolean?
) {
    override fun toString(): String = "FeedbackApiStatusResponseData(bl=" + blocked + "" + enquete + ")"
}
