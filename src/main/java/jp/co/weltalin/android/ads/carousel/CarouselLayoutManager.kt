/*
 * Lays out carousel items linearly, with no extra layout space kept beyond the visible area.
 */
package jp.co.weltalin.android.ads.carousel

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * カルーセル広告の表示に使用されます。
 */
class CarouselLayoutManager protected constructor() :
    LinearLayoutManager(
        null,
    ) {
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        // 左右に何個余分に保持しておくか
        val buffer = 0
        // Start (index 0) and end (index 1) both get buffer, here 0.
        extraLayoutSpace[0] = buffer
        extraLayoutSpace[1] = buffer
    }
}
