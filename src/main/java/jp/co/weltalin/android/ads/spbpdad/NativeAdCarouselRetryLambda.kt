/*
 * Captures the ad data, the link and click-logging callbacks, and the modifier. Each time it is
 * invoked in composition, it draws Carousel with them, and its body matches
 * NativeAdCarouselLambda.
 */
package jp.co.weltalin.android.ads.spbpdad

import ads.model.NativeAdData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * [Carousel] を再コンポーズするためのクラス.
 */
class NativeAdCarouselRetryLambda(
    private val nativeAdData: NativeAdData,
    private val onLinkClicked: (String) -> Unit,
    private val onAdClickedForLog: (Int) -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() =
        Carousel(nativeAdData, onLinkClicked, onAdClickedForLog, modifier)
}
