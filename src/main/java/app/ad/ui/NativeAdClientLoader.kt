package app.ad.ui

import ads.feedback.AdLoader
import ads.model.NativeAdData

/** Loads one native ad for a screen; null when the ad server fills none. */
interface NativeAdClientLoader {
    suspend fun loadClient(): NativeAdData?

    /** The loader's request whose received ads are cleared when the screen goes; none by default. */
    val adList: AdLoader? get() = null
}
