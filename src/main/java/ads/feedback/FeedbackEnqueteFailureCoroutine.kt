package ads.feedback

import android.view.View
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerErrorPage

/**
 * This coroutine function handles the failed processing during a feedback enquete request
 * and updates the ad view.
 */
suspend fun handleEnqueteFailure(adView: AdView) {
    adView.progressBarLayout.visibility = View.GONE
    // The back view stays visible while the enquete is shown.
    if (!adView.isEnqueteShown) {
        adView.backView.visibility = View.GONE
    }
    adView.showPage(AdView.State.ERROR, InbannerErrorPage.Variation.COMMON)
    adView.callback?.onDismissed()
}

/** handleEnqueteFailure under the name EnqueteListener calls. */
suspend fun FeedbackEnqueteFailureCoroutine(adView: AdView) = handleEnqueteFailure(adView)
