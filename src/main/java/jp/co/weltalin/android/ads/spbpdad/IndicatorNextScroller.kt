/*
 * Moves the carousel one page forward when invoked by targeting the item after the first visible
 * one; for example, index 3 scrolls to page 4.
 */
package jp.co.weltalin.android.ads.spbpdad

import app.carousel.CarouselState
import kotlinx.coroutines.CoroutineScope

internal class IndicatorNextScroller(
    private val carouselState: CarouselState,
    private val coroutineScope: CoroutineScope
) : () -> Unit {

    override fun invoke() {
        carouselState.scrollToPage(
            page = carouselState.listState.firstVisibleItemIndex + 1,
            coroutineScope = coroutineScope
        )
    }

}
