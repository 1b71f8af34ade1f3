package ads.feedback

/**
 * A listener of inbanner lifecycle callback events
 */
interface FeedbackCallback {
    fun onBound(adView: AdView)
    fun onOpened()
    fun onFailed(message: String?)
    fun onDismissed()
}
