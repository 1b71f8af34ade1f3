/*
 * Draws one carousel card in a lazy list. Given the index p2, it casts items[p2] to BannerState
 * and draws the card in a HighlightClickable with 2dp rounded corners. A click runs
 * ItemClickAction, which receives that item, the link and index callbacks, and the carousel's
 * NativeAdData.
 */
package jp.co.weltalin.android.ads.spbpdad

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.ad.parser.BannerState
import ads.model.NativeAdData

class CarouselItemContent(
    private val items: List<Any?>,
    private val onLinkClicked: (String) -> Unit,
    private val onAdClickedForLog: (Int) -> Unit,
    private val nativeAdData: NativeAdData,
    private val cardWidth: Float
) {
    @Composable
    operator fun invoke(
        p1: LazyItemScope,
        p2: Int
    ) {
        // items[p2] must be a BannerState or the cast throws, and p2 must be inside the list
        // bounds.
        HighlightClickable(
            color = Color(0x1F000000),
            shape = RoundedCornerShape(2.dp),
            onClick = ItemClickAction(
                item = items[p2] as BannerState,
                onLinkClick = onLinkClicked,
                onIndexClick = onAdClickedForLog,
                carousel = nativeAdData
            ),
            content = { HighlightedItemContent(items[p2] as BannerState, nativeAdData, cardWidth.dp) }
        )
    }
}
