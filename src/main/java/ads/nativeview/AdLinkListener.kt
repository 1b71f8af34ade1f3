/*
 * Handles messages the same way as the click listener: a non-null messageUrl goes to adView.d
 * through invoke, and null is ignored.
 */
package ads.nativeview

import ads.feedback.MessageCallback
import jp.co.weltalin.android.ads.nativeadview.NativeAdView

class AdLinkListener(
    private val adView: NativeAdView
) : MessageCallback {

    override fun onMessage(messageUrl: String?) {
        if (messageUrl != null) {
            adView.d.invoke(messageUrl)
        }
    }
}
