package app.ad.ui

import ads.model.NativeAdData

/** Loads one native ad for a screen; null when the ad server fills none. */
interface NativeAdClientLoader {
    suspend fun loadClient(): NativeAdData?
}
