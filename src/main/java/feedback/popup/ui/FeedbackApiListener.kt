package feedback.popup.ui

/**
 * Told how a feedback popup ended: the ad was hidden (with a sub message or none), or the user
 * chose to opt out at the given URL.
 */
interface FeedbackApiListener {
    fun onHidden(message: String?)

    fun onOptOut(optoutUrl: String)
}
