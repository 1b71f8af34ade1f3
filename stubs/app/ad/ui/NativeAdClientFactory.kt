package app.ad.ui

import android.content.Context
import ads.model.NativeAdData

/**
 * Plain stand-in for the native-ad service (ad services are not rebuilt): the app provides this
 * loader to the screens that hold a native ad, and it answers "no fill", so each screen takes its
 * no-ad path.
 */
open class NativeAdClientFactory(@JvmField val context: Context) : NativeAdClientLoader {
    override suspend fun loadClient(): NativeAdData? = null
}
