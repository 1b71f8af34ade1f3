package jp.co.weltalin.android.maps.place.common.widget.recycler

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 高精度なScroll算出の LayoutManager.
 *
 * 原理:
 * - RecyclerView.computeVerticalScrollOffset は最上位 Child の top に依存するため、
 *   position 0 の Child の省略可能性に依存する場合に計算精度が悪い.
 * - 事前計測した任意の Child の高さから1位 Child の絶対位置の Y 軸の差分を加算する.
 *
 * 課題:
 * - 1位の Child の Y 軸の負値が極めて大きい場合, 本来の Y 値 Int 範囲を超える
 */
internal class LinearVerticalAccurateOffsetLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * Maps adapter position to its last measured height. Entries are only overwritten, never
     * removed.
     */
    val childHeights = mutableMapOf<Int, Int>()

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) return super.computeVerticalScrollOffset(state)
        val topChild = getChildAt(0) ?: return super.computeVerticalScrollOffset(state)
        val position = getPosition(topChild)

        // Offset is the heights of all rows above the top child plus how far that child sits above
        // the top. For example, rows 0 and 1 at 100 px with the top child at position 2 and y =
        // -30 give 230. Unmeasured rows count as 0.
        var overallOffset = -topChild.y.toInt()
        (0 until position).forEach { index ->
            overallOffset += childHeights[index] ?: 0
        }

        return overallOffset
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)

        for (i in 0 until childCount) {
            // Heights are recorded after each layout so rows that are no longer attached can still
            // be summed.
            getChildAt(i)?.also { child -> childHeights[getPosition(child)] = child.height }
        }
    }
}
