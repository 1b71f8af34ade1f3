package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ads.model.NativeAdData

/**
 * The frame of an ad slot in which the native (display-network) ad shows.
 */
class YdnAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /** The native ad shown in the slot; null while none is shown. */
    var nativeAdData: NativeAdData? = null

    /** Whether an ad is shown in the slot. */
    val isAdded: Boolean
        get() = nativeAdData != null
}
