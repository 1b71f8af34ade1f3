@file:JvmName("YdaNativeAd")

package app.iccard.ui

import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ads.model.NativeAdData
import jp.co.weltalin.android.apps.transit.ad.YdaAdDesignCode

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
