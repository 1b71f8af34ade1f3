/*
 * Shows the carousel's banner items in a horizontally snapping row and keeps the shared
 * carouselState's edge indicator in step with the scroll position. When scrolling stops, the first
 * effect reads the visible items to pick an indicator. The second effect scrolls back to the
 * selected page whenever the available width changes. Each item is wrapped in HighlightClickable,
 * with an ItemClickAction as its click handler.
 */
package jp.co.weltalin.android.ads.spbpdad

import ads.model.NativeAdData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.carousel.CarouselState
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import app.ad.parser.BannerState
import jp.co.weltalin.android.ads.spbpdad.state.IndicatorState
import kotlinx.coroutines.CoroutineScope

@Composable
fun BoxWithConstraintsScope.CarouselContent(
    carouselState: CarouselState,
    coroutineScope: CoroutineScope,
    carousel: NativeAdData,
    onLinkClick: (String) -> Unit,
    onIndexClick: (Int) -> Unit
) {
    // Keyed on isScrollInProgress, so it reruns each time scrolling starts or stops; only the stop
    // case updates the indicator.
    LaunchedEffect(carouselState.listState.isScrollInProgress) {
        if (!carouselState.listState.isScrollInProgress) {
            val firstVisibleItem = carouselState.listState.layoutInfo.visibleItemsInfo.firstOrNull()
            val lastVisibleItem = carouselState.listState.layoutInfo.visibleItemsInfo.lastOrNull()
            // Indicators point away from the end of the list the row currently rests at
            val indicatorState = when {
                // Index 0 at offset 0 means the row rests at its start, giving RIGHT; a
                // scrolled-in first item has a negative offset, giving BOTH. This branch wins when
                // both ends are visible.
                firstVisibleItem?.index == 0 -> if (firstVisibleItem.offset == 0) IndicatorState.RIGHT else IndicatorState.BOTH
                // The last item counts as fully shown when its end fits in the viewport, e.g.
                // offset 300 plus size 150 gives 450, which is at most a viewport end of 480,
                // giving LEFT.
                lastVisibleItem?.index == carouselState.pageCount - 1 -> if (lastVisibleItem.offset + lastVisibleItem.size <= carouselState.listState.layoutInfo.viewportEndOffset) IndicatorState.LEFT else IndicatorState.BOTH
                else -> IndicatorState.BOTH
            }
            carouselState.indicatorState.value = indicatorState
        }
    }
    // A new maxWidth changes every item's width, so the row scrolls back to selectedIndex to keep
    // the chosen page in view.
    LaunchedEffect(maxWidth) {
        carouselState.scrollToPage(carouselState.selectedIndex, coroutineScope)
    }
    LazyRow(
        state = carouselState.listState,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
        flingBehavior = rememberSnapFlingBehavior(carouselState.listState),
    ) {
        // For example, maxWidth 360dp gives (352 / 2) * 0.9 = 158.4dp, so two items plus the 4dp
        // gap fill 320.8dp of the row.
        val itemWidth = maxWidth.minus(8.dp).div(2).times(0.9f)
        // Null items render an empty row.
        carousel.items?.let { adData ->
            items(adData.size) { index ->
                val item = adData[index] as BannerState
                HighlightClickable(
                    color = Color(0x1F000000),
                    shape = RoundedCornerShape(2.dp),
                    onClick = ItemClickAction(
                        item = item,
                        onLinkClick = onLinkClick,
                        onIndexClick = onIndexClick,
                        carousel = carousel
                    )
                ) {
                    HighlightedItemContent(
                        item,
                        carousel,
                        itemWidth
                    )
                }
            }
        }
    }
}
