/*
 * LinearLayoutManager for the carousel that asks the RecyclerView to lay out no extra space beyond
 * the visible area on either side.
 */
package jp.co.weltalin.android.ads.dynamic

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * カルーセル向けRecyclerView.LayoutManager
 */
internal class DynamicCarouselLayoutManager protected constructor() : LinearLayoutManager(null) {

    /**
     * extraLayout の処理に対応
     */
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        val space = 0
        // Index 0 is the extra space at the start and index 1 the extra space at the end; with
        // space at zero, both come out as 0.
        extraLayoutSpace[0] = space * 2
        extraLayoutSpace[1] = space * 2
    }
}
