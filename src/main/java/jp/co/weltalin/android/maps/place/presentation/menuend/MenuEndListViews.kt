package jp.co.weltalin.android.maps.place.presentation.menuend

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.DimensionUtils

/** The menu page's list: 8dp of space under each row but the last. */
class MenuEndItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val space = DimensionUtils.dpToPx(8, context)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) outRect.bottom = space
    }
}

/** The menu page's list scrolled past its head: the page shows its title bar. */
class MenuEndScrollListener(private val fragment: MenuEndFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if ((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0) fragment.showTitleBack()
    }
}
