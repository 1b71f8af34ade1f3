/*
 * Handles the bottom ad on a search result detail screen. A click clears the station ad view, ends
 * measurement of an added YDN ad and starts a fetch, while logAdEvent sends a request targeted by
 * ad type.
 */
package jp.co.weltalin.android.apps.transit.ad

import android.content.Context
import ads.feedback.AdLoader
import ads.feedback.NativeAdMeasurement
import jp.co.weltalin.android.apps.transit.util.MfnSubscriber
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import adclick.BottomAdClickHandler

class SearchResultDetailAdManager {
    lateinit var bottomStationAdView: StationAdBottomView
    lateinit var bottomYdnAdView: YdnAdView
    var station: Dictionary.Station? = null

    interface AdManagerListener {
        fun onAdFailed(reason: String)
        fun onAdDismissed()
    }

    fun onBottomAdClicked(context: Context) {
        bottomStationAdView.clear()
        // Measurement is finished only when the YDN ad is added and its native data is non-null.
        if (bottomYdnAdView.isAdded) {
            bottomYdnAdView.nativeAdData?.apply {
                NativeAdMeasurement.finishMeasurement(this)
            }
        }
        MfnSubscriber.fetch("mfn_49298", BottomAdClickHandler(this, context))
    }

    fun logAdEvent(context: Context, adUnitId: String, adType: String) {
        val request = AdLoader(context, adUnitId)
        request.addTargeting("type", adType)

        // A token is attached only for a logged-in user whose token is non-null; when logged out,
        // the token is cleared explicitly.
        val isLoggedIn = YJLoginUtil.isLoggedIn()
        if (isLoggedIn) {
            YJLoginUtil.getAccessToken(context)?.let {
                request.accessToken = it
            }
        } else if (!isLoggedIn) {
            request.accessToken = null
        }
        // The listener is set before startRequest so the callback is in place when the request
        // starts.
        request.adListener = AdLogCallback(request, this, adUnitId)
        request.startRequest()
    }

    enum class AdHeight {
        Normal,
        Height100,
        ;

        companion object
    }
}
