/*
 * Passes the ad's lpUrl to DateUtils.openUrl with the bottom ad view's context whenever an ad
 * action is reported.
 */
package jp.co.weltalin.android.apps.transit.ad

import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.util.DateUtils

class BottomAdActionListener(
    val view: MelribexBottomAdView,
    val adData: NativeAdData
) : VideoAdController.AdActionListener {
    override fun onAdAction() {
        DateUtils.openUrl(view.context, adData.lpUrl, null)
    }
}
