/*
 * Forwards each non-null message URL it receives as a MessageCallback to adView.d through invoke;
 * a null message is dropped.
 */
package ads.nativeview

import ads.feedback.MessageCallback
import jp.co.weltalin.android.ads.nativeadview.NativeAdView

class AdClickListener(
    private val adView: NativeAdView
) : MessageCallback {

    override fun onMessage(messageUrl: String?) {
        if (messageUrl != null) {
            adView.d.invoke(messageUrl)
        }
    }
}
