/*
 * Holds the arguments for Carousel as a composable lambda object. Invoking it draws Carousel with
 * the stored ad data, the link and click-logging callbacks, and the modifier.
 */
package jp.co.weltalin.android.ads.spbpdad

import ads.model.NativeAdData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * [Carousel] を再コンポーズするためのクラス.
 */
class NativeAdCarouselLambda(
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
