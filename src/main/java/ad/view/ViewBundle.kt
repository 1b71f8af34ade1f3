package ad.view

import ad.model.AdInfo
import jp.co.weltalin.android.apps.transit.ad.AdManager

/**
 * Groups a video ad view with the ad data it shows and the holder notified for it.
 */
internal class ViewBundle(
    val videoView: VideoAdView,
    val adInfo: AdInfo,
    val listener: AdManager.AdRequestHolder
)
