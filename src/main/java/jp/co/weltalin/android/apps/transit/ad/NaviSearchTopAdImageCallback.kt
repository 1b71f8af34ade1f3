/*
 * After the image loads, stores the ad, starts measurement on ydnAd, switches to AdView and paints
 * the root with the primary surface color; a failure shows the error state.
 */
package jp.co.weltalin.android.apps.transit.ad

import ads.feedback.NativeAdMeasurement
import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class NaviSearchTopAdImageCallback(val view: NaviSearchTopAdView, val ad: NativeAdData) : com.squareup.picasso.Callback {
    override fun onError(e: java.lang.Exception?) {
        view.showError()
    }

    override fun onSuccess() {

        view.adData = ad
        view.binding.let {
            NativeAdMeasurement.startMeasurement(it.ydnAd, ad)
            view.setVisibility(NaviSearchTopAdView.ViewType.AdView)
            it.root.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_surface_primary))
        }

    }
}
