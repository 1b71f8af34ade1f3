package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.viewbinding.ViewBinding
import ads.feedback.AdView
import ads.feedback.FeedbackCallback
import ads.feedback.NativeAdMeasurement
import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity

/**
 * The ad slot at the bottom of the melribex screen: a frame for image ads and a larger one for
 * in-feed and text ads, one of which shows at a time.
 */
class MelribexBottomAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class ViewType {
        AdView, AdViewLarge
    }

    class Binding(private val root: View) : ViewBinding {
        val adFrame: FrameLayout = root.findViewById(R.id.ad_frame)
        val largeAdFrame: FrameLayout = root.findViewById(R.id.large_ad_frame)
        /** The image ad of the small frame (the image and dynamic designs). */
        val ydnAdView: YdnAdAutoSizeView = root.findViewById(R.id.ydn_ad_view)

        override fun getRoot(): View = root
    }

    /** Whether the shown ad is replaced by a new one from time to time; a screen turns it off. */
    class AdController {
        var isRefreshEnabled = true
    }

    @JvmField val adController = AdController()

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.view_melribex_bottom_ad, this, true))

    /** The ad shown in the slot, set before its load starts. */
    var adData: NativeAdData? = null

    /** Plays the video ads that the slot's views do not lay out. */
    val adPresenter by lazy { VideoAdController(context, "melribex_bottom_ad_video_key") }

    /**
     * The feedback events of the shown ad: its in-banner feedback view is laid over the slot, and
     * opening the ad removes it; a failure's link opens in the web view.
     */
    val adLoadOptions = object : FeedbackCallback {
        override fun onBound(adView: AdView) {
            addView(adView)
            adView.show()
        }

        override fun onOpened() {
            children.filter(MelribexBottomNativeAdFilter).toList().forEach { removeView(it) }
        }

        override fun onFailed(message: String?) {
            context.startActivity(WebViewActivity.createIntent(context, message, null, false))
        }

        override fun onDismissed() {
            NativeAdMeasurement.finishMeasurement(adData)
        }
    }

    /** Shows the slot while its ad loads; neither frame shows until the ad is in. */
    fun onLoading() {
        visibility = View.VISIBLE
        binding.adFrame.visibility = View.GONE
        binding.largeAdFrame.visibility = View.GONE
    }

    /** Shows the frame of the given type and hides the other. */
    fun updateVisibility(type: ViewType) {
        binding.adFrame.visibility = if (type == ViewType.AdView) View.VISIBLE else View.GONE
        binding.largeAdFrame.visibility = if (type == ViewType.AdViewLarge) View.VISIBLE else View.GONE
    }
}
