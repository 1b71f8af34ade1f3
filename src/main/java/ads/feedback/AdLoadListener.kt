package ads.feedback

/**
 * Told by [AdLoader] how a request ended: onAdShown once the ads are received, onAdFailed on an error.
 */
interface AdLoadListener {
    fun onAdShown()

    fun onAdFailed()

    /** onAdFailed under the name ViewUpdateRunnable calls. */
    fun onLoad() = onAdFailed()

    /** onAdShown under the name AdResponseHandler calls. */
    fun onAdLoadFinished() = onAdShown()
}
