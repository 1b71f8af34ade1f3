/*
 * Lays out carousel items linearly, keeping no extra layout space off-screen.
 */
package jp.co.weltalin.android.ads.carousel

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * オークションカルーセル広告の表示に使用されます。
 */
class AuctionCarouselLayoutManager protected constructor() :
    LinearLayoutManager(
        null,
    ) {
    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        // 左右に何個余分に保持しておくか
        val buffer = 0
        // Both start (index 0) and end (index 1) get buffer * 2, which is 0.
        extraLayoutSpace[0] = buffer * 2
        extraLayoutSpace[1] = buffer * 2
    }
}
