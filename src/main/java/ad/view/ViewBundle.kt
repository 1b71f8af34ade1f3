/*
 * Groups a video ad view, its request and the controller's holder.
 */
package ad.view

import app.playerdata.AdRequest
import jp.co.weltalin.android.apps.transit.ad.VideoAdController

internal class ViewBundle(
    val videoView: VideoAdView,
    val adInfo: AdRequest,
    val listener: VideoAdController.AdRequestHolder
)
