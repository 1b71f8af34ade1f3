/*
 * Picks the ad container's height once the image loads. For the ydn_image_001 design the height
 * keeps the image's own aspect ratio across the window width; every other design gets a fixed
 * dimension resource.
 */
package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import android.graphics.Point
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import ads.feedback.NativeAdMeasurement
import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.R
import kotlin.math.roundToInt

/**
 * Sets the ad on the view, sizes the container, shows the ad and only then starts measurement; a
 * failed load hides the slot.
 */
class MelribexDetailAdImageCallback(val view: MelribexDetailAdView, val ad: NativeAdData) : com.squareup.picasso.Callback {
    override fun onError(e: java.lang.Exception?) {
        view.hideAd()
    }

    override fun onSuccess() {
        view.adData = ad

        // Example: a 640x100 standard image on a 1080-pixel-wide window gives a ratio of 0.15625
        // and a height of round(168.75) = 169. A zero standard width makes the ratio infinite or
        // NaN, and roundToInt throws on NaN.
        if (ad.designCode == "ydn_image_001") {
            val originWidth = ad.imageStandardWidth
            val originHeight = ad.imageStandardHeight
            val ratio = originHeight.toDouble() / originWidth.toDouble()
            val context = view.context
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Before API 30 the width comes from the default display's size; from API 30 on it
            // comes from the current window bounds, both in pixels.
            val width: Int = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                val display = wm.defaultDisplay
                val size = Point()
                display.getSize(size)
                size.x
            } else {
                val bounds = wm.currentWindowMetrics.bounds
                bounds.width()
            }
            val scaledHeight = (width * ratio).roundToInt()
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                scaledHeight
            )
            view.binding.container.layoutParams = lp
        } else {
            view.binding.container.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                view.context.resources.getDimensionPixelSize(R.dimen.melribex_detail_native_ad_height)
            )
        }
        val state = MelribexDetailAdView.DisplayState.Loading
        MelribexDetailAdView.showNativeAd(view)
        NativeAdMeasurement.startMeasurement(view.binding.container, ad)
    }
}
