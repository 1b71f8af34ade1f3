package feedback.inbanner

/**
 * Any enum type, or null, is accepted as the state to bind.
 */
interface FeedbackBinder {
    fun bind(state: Enum<*>?)
}
