package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of a horizontal row of chips: [edgeSpacing] before the first and after the last, [spacing] between. */
class FilterHorizontalSpacingDecoration(private val edgeSpacing: Int, private val spacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) edgeSpacing else 0
        outRect.right = if (position == state.itemCount - 1) edgeSpacing else spacing
    }
}
