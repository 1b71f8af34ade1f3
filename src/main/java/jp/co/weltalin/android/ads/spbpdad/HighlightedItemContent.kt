/*
 * Draws one carousel card at the width the caller computed, passing the carousel's own imageUrl to
 * SpbpDynamicCarouselCard as the item's fallback image.
 */
package jp.co.weltalin.android.ads.spbpdad

import ads.model.NativeAdData
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ad.parser.BannerState

@Composable
fun BoxScope.HighlightedItemContent(
    item: BannerState,
    carousel: NativeAdData,
    itemWidth: Dp
) {
    SpbpDynamicCarouselCard(
        itemData = item,
        fallbackUrl = carousel.imageUrl,
        modifier = Modifier.width(itemWidth)
    )
}
