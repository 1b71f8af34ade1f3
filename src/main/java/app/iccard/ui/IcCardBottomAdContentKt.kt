/*
 * Chooses what the bottom ad slot draws from AdState. While loading it draws a 100 dp high
 * indicator, and on error it draws nothing. On success the YdnInFeedVideo001 design is drawn by
 * NativeVideoAd, which also gets the scroll state. Every other design code goes to YdaNativeAd.
 */
@file:JvmName("IcCardBottomAdContentKt")

package app.iccard.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.iccard.dialog.AdLoadingIndicator
import app.iccard.state.AdState
import app.iccard.state.AdState.ErrorState
import app.iccard.state.AdState.LoadingState
import app.iccard.state.AdState.SuccessState
import jp.co.weltalin.android.apps.transit.ad.YdaAdDesignCode

@Composable
fun IcCardBottomAdContent(
    scrollState: ScrollState,
    adState: AdState,
    modifier: Modifier
) {
    when (adState) {
        // The indicator uses its own full-width, fixed-height modifier, not the caller's modifier.
        LoadingState -> AdLoadingIndicator(Modifier.fillMaxWidth().height(100.dp))
        ErrorState -> Unit // No-op
        is SuccessState -> {
            if (adState.adDesignCode == YdaAdDesignCode.YdnInFeedVideo001) {
                NativeVideoAd(adState.adData, scrollState, modifier)
            } else {
                // YdaNativeAd then picks the view and its sizing from the design code in
                // bindYdaNativeAd.
                YdaNativeAd(adState.adData, adState.adDesignCode, modifier)
            }
        }
    }
}
