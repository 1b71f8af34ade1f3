package app.ad.ui

import ads.feedback.FeedbackCallback
import ads.model.NativeAdData
import com.squareup.picasso.Callback

/**
 * An ad view that shows a loaded native ad: the callback hears when its image has loaded, the
 * feedback listener gets the in-banner feedback events.
 */
interface AdLoader {
    fun loadAd(adData: NativeAdData, callback: Callback?, feedbackListener: FeedbackCallback)
}
