package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ads.feedback.FeedbackCallback
import ads.model.NativeAdData
import app.ad.ui.AdLoader
import app.ad.ui.YdnAdClickListener
import com.squareup.picasso.Callback

/**
 * The frame of an ad slot in which the native (display-network) ad shows.
 */
class YdnAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), AdLoader {

    /** The native ad shown in the slot; null while none is shown. */
    var nativeAdData: NativeAdData? = null

    /** Whether an ad is shown in the slot. */
    val isAdded: Boolean
        get() = nativeAdData != null

    /**
     * Lays the ad into the view of its design code, as the bottom slots do; a tap opens its landing page.
     * An ad of a design that no view lays is reported to the callback as an error.
     */
    override fun loadAd(adData: NativeAdData, callback: Callback?, feedbackListener: FeedbackCallback) {
        val code = YdaAdDesignCode.fromDesignCode(adData.designCode)
        val adView = when {
            code == YdaAdDesignCode.LIST150 || code == YdaAdDesignCode.LIST300 ||
                code in YdaAdDesignCode.dynamic -> YdnAdAutoSizeView(context)
            code == YdaAdDesignCode.INFEED_001 -> YdnInfeed001ImageSize600View(context)
            code == YdaAdDesignCode.INFEED_002 -> YdnInfeed002FullWidthImageView(context)
            code == YdaAdDesignCode.DISPLAY_TEXT_LARGE -> YdaTextLarge(context)
            else -> {
                callback?.onError(null)
                return
            }
        }
        nativeAdData = adData
        removeAllViews()
        addView(adView)
        setOnClickListener(YdnAdClickListener(this, adData))
        adView.loadAd(adData, callback, feedbackListener)
    }
}
