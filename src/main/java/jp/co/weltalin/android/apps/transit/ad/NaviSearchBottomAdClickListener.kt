/*
 * Opens the ad's lpUrl from the view's context through DateUtils.openUrl whenever the ad action
 * fires.
 */
package jp.co.weltalin.android.apps.transit.ad

import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.util.DateUtils

class NaviSearchBottomAdClickListener(val view: NaviSearchBottomAdView, val ad: NativeAdData) :
    VideoAdController.AdActionListener {

    override fun onAdAction() {
        DateUtils.openUrl(view.context, ad.lpUrl, null)
    }

}
