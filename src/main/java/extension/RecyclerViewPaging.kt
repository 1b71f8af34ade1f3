package extension

import androidx.recyclerview.widget.RecyclerView

/** Runs [loadMore] whenever the list is scrolled to its end. */
fun RecyclerView.attachPaging(loadMore: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!recyclerView.canScrollVertically(1)) loadMore()
        }
    })
}
