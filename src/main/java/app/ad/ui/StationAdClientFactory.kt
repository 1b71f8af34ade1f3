package app.ad.ui

import android.content.Context

/** The native-ad loader that the application component provides for the station screens. */
class StationAdClientFactory(context: Context) : NativeAdClientFactory(context)
