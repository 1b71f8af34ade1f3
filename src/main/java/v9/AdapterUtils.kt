package v9

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Helpers of the place tabs' lists. */
object AdapterUtils {

    /**
     * Runs [onLoadMore] when the list is scrolled to within [threshold] rows of its end, once it holds at least
     * [minItemCount] rows.
     */
    fun setupPaging(recyclerView: RecyclerView, threshold: Int, onLoadMore: Runnable, minItemCount: Int) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val count = recyclerView.adapter?.itemCount ?: 0
                val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
                if (count >= minItemCount && last >= count - threshold) onLoadMore.run()
            }
        })
    }
}
