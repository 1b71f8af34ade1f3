package scroll

import androidx.recyclerview.widget.RecyclerView
import extension.attachPaging

/** Runs [onLoadMore] whenever the list is scrolled to its end, as [attachPaging]. */
fun RecyclerView.addOnLoadMoreListener(onLoadMore: () -> Unit) = attachPaging(onLoadMore)
