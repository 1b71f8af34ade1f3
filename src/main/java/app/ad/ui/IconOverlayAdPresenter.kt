package app.ad.ui

import android.content.Context
import android.view.ViewGroup
import ads.feedback.FeedbackCallback
import ads.model.NativeAdData
import jp.co.weltalin.android.ads.YJIIconOverlayPosition
import jp.co.weltalin.android.ads.YJIIconOverlayView
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

/**
 * Puts an ad's information-icon overlay into the layout kept for it; its links open in
 * WebViewActivity.
 */
class IconOverlayAdPresenter(
    @JvmField val context: Context,
    private val layout: ViewGroup,
    private val feedbackListener: FeedbackCallback
) {
    fun clearAds() {
        layout.removeAllViews()
    }

    fun showIconOverlay(adData: NativeAdData) {
        layout.addView(
            YJIIconOverlayView(
                context, adData, YJLoginUtil.isLoggedIn(), null, YJIIconOverlayPosition.TOP_RIGHT,
                WebViewLinkListener(this), null, feedbackListener
            )
        )
    }
}
