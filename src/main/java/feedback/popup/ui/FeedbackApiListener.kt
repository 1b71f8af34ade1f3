package feedback.popup.ui

/**
 * What the feedback popup reports when it closes: the message to show (null for none), and the
 * opt-out page when the user chose the ad settings.
 */
interface FeedbackApiListener {
    fun onHidden(message: String?)

    fun onOptOut(optoutUrl: String?)
}
