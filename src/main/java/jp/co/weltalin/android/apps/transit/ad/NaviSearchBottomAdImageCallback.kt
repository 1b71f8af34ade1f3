/*
 * Finishes the navi search bottom ad once its image loads, sizing or filling the view by the ad
 * type from NaviSearchBottomAdView.getAdType. Only inside an Activity does it then show the ad,
 * tell the owner which type appeared and start measurement. A failed load goes to
 * onImageLoadFailed.
 */
package jp.co.weltalin.android.apps.transit.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.feedback.NativeAdMeasurement
import ads.model.NativeAdData
import app.ad.size.ScreenWidthProvider.Companion.scaledWidth
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment.NaviFragmentOwner
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout

class NaviSearchBottomAdImageCallback(val view: NaviSearchBottomAdView, val ad: NativeAdData, val container: CustomConstraintLayout, val naviOwner: NaviFragmentOwner) : com.squareup.picasso.Callback {
    override fun onError(e: java.lang.Exception?) {
        view.onImageLoadFailed()
    }

    override fun onSuccess() {
        // Only the Image branch yields a height. Dynamic sets its own fixed height and Large
        // reparents container, so both return null to skip the sizing step below.
        val width = when (NaviSearchBottomAdView.getAdType(ad)) {
            NaviSearchBottomAdManager.AdType.Image -> {
                ad.scaledWidth(view.context)
            }
            NaviSearchBottomAdManager.AdType.Dynamic -> {
                view.binding.footerFrame.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    view.context.resources.getDimensionPixelSize(R.dimen.native_ad_height_100)
                )
                null
            }
            NaviSearchBottomAdManager.AdType.Large -> {
                view.binding.contentFrame.let {
                    it.removeAllViews()
                    it.addView(container)
                }
                null
            }
            else -> {
                null
            }
        }

        if (width != null) {
            view.binding.footerFrame.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                width
            )
        }

        val context = view.context
        // Outside an Activity the layout changes stay, but visibility, the owner notice and
        // measurement are all skipped.
        if (context is Activity) {
            view.updateVisibility(
                if (NaviSearchBottomAdView.getAdType(ad) == NaviSearchBottomAdManager.AdType.Large) {
                    NaviSearchBottomAdView.ViewType.AdViewLarge
                } else {
                    NaviSearchBottomAdView.ViewType.AdView
                }
            )

            // A null ad type skips the owner notice.
            NaviSearchBottomAdView.getAdType(ad)?.let { naviOwner.onAdTypeShown(it) }

            // Measurement runs on container's parent, so container must be attached; a null parent
            // makes the cast throw.
            container.let { NativeAdMeasurement.startMeasurement(it.parent as View, ad) }
        }
    }
}
