@file:JvmName("YdaNativeAd")

package app.iccard.ui

import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.ad.YdaAdDesignCode
import jp.co.weltalin.android.apps.transit.ad.YdnInfeedImageWidth1200View
import jp.co.weltalin.android.apps.transit.ad.YdnInfeedImageWidth65View

/**
 * Hosts a view-based ad inside Compose, filling the width given by the modifier.
 */
@Composable
fun YdaNativeAd(
    adData: NativeAdData,
    designCode: YdaAdDesignCode,
    modifier: Modifier
) {
    // The factory creates an empty FrameLayout once. The update lambda binds the ad into it on
    // first composition and again when its inputs change.
    AndroidView(
        factory = { context -> FrameLayout(context) },
        modifier = modifier.fillMaxWidth(),
        update = { container -> bindYdaNativeAd(container, designCode, adData) }
    )
}

/**
 * Puts the ad view for designCode into container and loads adData into it: the image designs get
 * the full-width image view, the others the small-image one. The container stays hidden until
 * AdImageLoadCallback has sized the view; AdViewHost takes the feedback events.
 */
fun bindYdaNativeAd(container: FrameLayout, designCode: YdaAdDesignCode, adData: NativeAdData) {
    container.removeAllViews()
    container.visibility = View.GONE
    if (designCode == YdaAdDesignCode.YdnImage001 || designCode == YdaAdDesignCode.RandfImage001 ||
        YdaAdDesignCode.dynamic.contains(designCode)
    ) {
        val adView = YdnInfeedImageWidth1200View(container.context)
        container.addView(adView)
        adView.loadAd(adData, AdImageLoadCallback(designCode, adData, container, adView), AdViewHost(container, adData))
    } else {
        val adView = YdnInfeedImageWidth65View(container.context)
        container.addView(adView)
        adView.loadAd(adData, AdImageLoadCallback(designCode, adData, container, adView), AdViewHost(container, adData))
    }
}
