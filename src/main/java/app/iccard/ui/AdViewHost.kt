/*
 * Receives feedback events for the ad shown in container and ties them to adData. The AdView
 * passed to onBound is added to the container and shown. onOpened removes every AdView child
 * again. onDismissed ends the measurement that AdImageLoadCallback started. onFailed opens the
 * given url in WebViewActivity.
 */
package app.iccard.ui

import android.widget.FrameLayout
import androidx.core.view.children
import ads.feedback.AdView
import ads.feedback.FeedbackCallback
import ads.feedback.NativeAdMeasurement
import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity

class AdViewHost(private val container: FrameLayout, private val adData: NativeAdData) : FeedbackCallback {
    override fun onBound(adView: AdView) {
        // Display the ad
        container.addView(adView)
        adView.show()
    }

    override fun onDismissed() {
        NativeAdMeasurement.finishMeasurement(adData)
    }

    /**
     * The url goes to createIntent as given, null included.
     */
    override fun onFailed(url: String?) {
        // Open the URL in WebViewActivity
        container.context.startActivity(
            WebViewActivity.createIntent(container.context, url, null, false),
        )
    }

    override fun onOpened() {
        // toList copies the matching children first, so removing views does not disturb the
        // iteration over the container's children.
        container.children.filter { it is AdView }.toList().forEach {
            // Remove the previously added ad views
            container.removeView(it)
        }
    }
}
