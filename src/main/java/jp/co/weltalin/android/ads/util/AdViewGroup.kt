package jp.co.weltalin.android.ads.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The group of an ad's own views (id adViewGroup) inside a NativeAdView: measurement watches it,
 * and the in-banner feedback layout is laid over it.
 */
open class AdViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
