package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.DimensionUtils

/**
 * Spaces the cards of one layout ([layoutId]) laid out [spanCount] to a line in the overview grid:
 * [spacingDp] between two cards of a line, [edgeDp] at the outer sides of the first and last column, and
 * [bottomDp] under each card. Rows of other layouts are left as they are.
 */
class OverviewItemDecoration(
    private val layoutId: Int,
    private val spanCount: Int,
    private val spacingDp: Int,
    private val edgeDp: Int,
    private val bottomDp: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || parent.adapter?.getItemViewType(position) != layoutId) return
        val context = view.context
        val column = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex ?: 0
        val halfSpacing = DimensionUtils.dpToPx(spacingDp, context) / 2
        val edge = DimensionUtils.dpToPx(edgeDp, context)
        outRect.left = if (column == 0) edge else halfSpacing
        outRect.right = if (column == spanCount - 1) edge else halfSpacing
        outRect.bottom = DimensionUtils.dpToPx(bottomDp, context)
    }
}
