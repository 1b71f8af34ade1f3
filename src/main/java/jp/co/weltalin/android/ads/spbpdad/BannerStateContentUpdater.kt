/*
 * Holds a BannerState and a Modifier so that a caller can later draw CardBadge by invoking the
 * object inside a composition.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ad.parser.BannerState

internal class BannerStateContentUpdater(
    private val bannerState: BannerState,
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke() {
        CardBadge(bannerState, modifier)
    }

}
