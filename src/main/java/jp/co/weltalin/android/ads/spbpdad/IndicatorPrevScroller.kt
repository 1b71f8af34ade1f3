/*
 * Moves the carousel back when invoked by passing a target page and the supplied coroutine scope
 * to scrollToPage.
 */
package jp.co.weltalin.android.ads.spbpdad

import app.carousel.CarouselState
import jp.co.weltalin.android.ads.spbpdad.state.IndicatorState
import kotlinx.coroutines.CoroutineScope

internal class IndicatorPrevScroller(
    private val carouselState: CarouselState,
    private val coroutineScope: CoroutineScope
) : () -> Unit {

    override fun invoke() {
        // When indicatorState is LEFT, the first visible index itself is the target, so index 3
        // stays at 3. Otherwise index 3 goes to page 2.
        val page = when (carouselState.indicatorState.value) {
            IndicatorState.LEFT -> carouselState.listState.firstVisibleItemIndex
            else -> carouselState.listState.firstVisibleItemIndex - 1
        }
        carouselState.scrollToPage(page, coroutineScope)
    }
}
