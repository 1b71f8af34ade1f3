package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.photo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import adapter.Item
import api.PlaceApiError
import data.PoiEndRepository
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceImagesResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The photo tab's state: the place [gid]'s photos from the place API, [PAGE_SIZE] at a time, in [photoLiveData]
 * (its data stays null while the first page loads or when it fails) and [currentList], their rows. It keeps the
 * photo position each tab instance saved.
 */
class PoiEndPhotoTabViewModel(private val gid: String, private val repository: PoiEndRepository) : ViewModel() {

    /** The photos loaded so far ([data] null until a page has loaded). */
    class PhotoState(val data: PhotoData?)

    /** The loaded photos, and whether the place has more. */
    class PhotoData(val photos: List<PlaceImagesResponse.Item>?, val hasNextPage: Boolean)

    val photoLiveData = MutableLiveData<PhotoState>()

    /** The grid's photos: the same as [photoLiveData]. */
    val thumbnailLiveData: LiveData<PhotoState>
        get() = photoLiveData

    val tabLogger = PhotoTabLogger()

    /** The rows of the loaded photos. */
    var currentList: List<Item> = emptyList()
        private set

    private val photoPositions = mutableMapOf<Int, Int>()

    private var loading: Job? = null

    /** The position the tab instance [key] saved, if any. */
    fun getPhotoPositionUseCase(key: Int): Int? = photoPositions[key]

    fun deletePhotoPositionUseCase(key: Int) {
        photoPositions.remove(key)
    }

    fun reloadTabData() = reloadPhotoData()

    /** Loads the first page again, dropping what was loaded. */
    fun reloadPhotoData() {
        loading?.cancel()
        photoLiveData.value = PhotoState(null)
        load(gid, PAGE_SIZE)
    }

    /** Loads the next page, if the place has one and no page is loading. */
    fun loadNextThumbnails() {
        if (loading?.isActive != true && photoLiveData.value?.data?.hasNextPage == true) load(gid, PAGE_SIZE)
    }

    /** Loads the photos of the place [gid] up to the one at [index]. */
    fun loadPhotosUntil(index: Int, gid: String) {
        val loaded = photoLiveData.value?.data?.photos?.size ?: 0
        if (loading?.isActive != true && index >= loaded) load(gid, index + 1 - loaded)
    }

    private fun load(gid: String, count: Int) {
        val loaded = photoLiveData.value?.data?.photos.orEmpty()
        loading = viewModelScope.launch {
            val page = try {
                repository.getImages(gid, loaded.size, count)
            } catch (e: PlaceApiError) {
                return@launch
            }
            val photos = loaded + page.items
            currentList = photos.map { PhotoTabPhotoItem(it) }
            photoLiveData.value = PhotoState(PhotoData(photos, page.pageInfo.hasNextPage))
        }
    }

    class Factory(private val gid: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PoiEndPhotoTabViewModel(gid, PoiEndRepository()) as T
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
