/*
 * Tracks a carousel's selected page and indicator, and moves to a page by clamping the index and
 * animating the list in the caller's scope.
 */
package app.carousel

import ads.model.AdModelBase
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import jp.co.weltalin.android.ads.spbpdad.state.IndicatorState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CarouselState(val pageCount: Int) : AdModelBase() {
    val listState = LazyListState()
    var selectedIndex = 0
    val indicatorState = mutableStateOf(IndicatorState.RIGHT)

    fun scrollToPage(page: Int, coroutineScope: CoroutineScope) {
        // With pageCount 0 the range is empty and coerceIn throws.
        selectedIndex = page.coerceIn(0, pageCount - 1)
        coroutineScope.launch {
            listState.animateScrollToItem(selectedIndex)
        }
    }
}
