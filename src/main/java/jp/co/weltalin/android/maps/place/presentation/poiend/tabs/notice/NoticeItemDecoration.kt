package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.notice

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space (16dp) under each notice row. */
class NoticeItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val space = (16 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
