package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.co.weltalin.android.maps.place.domain.model.PoiEndImageCategory
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
import loader.MediaItemList

/**
 * The media viewer's pages: the media loaded so far ([mediaList]), the page it opens on ([initialIndex]) and
 * the lookup of the shown page's media ([mediaAt]), set by the pager.
 */
class MediaViewerViewModel2(val initialIndex: Int, private val source: MediaItemList) : ViewModel() {

    val mediaList = MutableLiveData<List<MediaViewerModel>>()

    /** A page of media failed to load. */
    val errorEvent = MutableLiveData<Unit>()

    var mediaAt: ((Int) -> MediaViewerModel?)? = null
        private set

    fun setPageLookup(lookup: (Int) -> MediaViewerModel?) {
        mediaAt = lookup
    }

    /** Adds the source's media from [offset] on to [mediaList]. */
    fun load(offset: Int) {
        mediaList.value = mediaList.value.orEmpty() + source.items.drop(offset)
    }

    /** The index of the last page loaded. */
    fun currentIndex(): Int = mediaList.value.orEmpty().lastIndex

    fun lastPageIndex(): Int = source.items.lastIndex

    /** The handed-in list is loaded whole, so no page waits to be moved to. */
    fun pendingIndex(): Int = -1

    class Factory(
        private val gId: String?,
        private val startPosition: Int,
        private val items: MediaItemList,
        private val params: Params? = null,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MediaViewerViewModel2(startPosition, items) as T

        sealed class Params {
            class PagingParams(val pageSize: Int, val startOffsetKey: Int, val photoCategory: PoiEndImageCategory?) : Params()
        }
    }

    companion object {
        /** The factory as the tab viewers reach it through their import's name. */
        fun Factory(gId: String?, startPosition: Int, items: MediaItemList): Factory = Factory(gId, startPosition, items, null)
    }
}
