package jp.co.weltalin.android.apps.transit.ad

import ads.feedback.NativeAdMeasurement
import ads.model.NativeAdData

/**
 * The ad is shown and measured on ydnAd only after its image loads; a failed load shows the
 * error state.
 */
class MyPageAdImageCallback(val view: MyPageAdView, val ad: NativeAdData) : com.squareup.picasso.Callback {
    override fun onError(e: java.lang.Exception?) {
        view.showError()
    }

    override fun onSuccess() {
        view.adData = ad
        val state = MyPageAdView.DisplayState.Loading
        view.showAd()
        NativeAdMeasurement.startMeasurement(view.binding.ydnAd, ad)
    }
}
