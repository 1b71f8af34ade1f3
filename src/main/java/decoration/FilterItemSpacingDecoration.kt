package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a two-column grid: [edgeSpacing] at the list's sides, [verticalSpacing] under each row and
 * [innerSpacing] between the columns; a row that spans the whole line keeps only the side spacing.
 */
class FilterItemSpacingDecoration(
    private val edgeSpacing: Int,
    private val verticalSpacing: Int,
    private val innerSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val fullSpan = params.spanSize == (parent.layoutManager as GridLayoutManager).spanCount
        outRect.left = if (fullSpan || params.spanIndex == 0) edgeSpacing else innerSpacing / 2
        outRect.right = if (fullSpan || params.spanIndex != 0) edgeSpacing else innerSpacing / 2
        outRect.bottom = verticalSpacing
    }
}
