package jp.co.weltalin.android.maps.place.presentation.poiend.header

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import jp.co.weltalin.android.maps.place.presentation.bridge.ContentHost
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel
import repository.HeaderPhoto
import repository.PoiEndHeaderSource
import state.LoadState

/**
 * The place header's state: the photos of the place that the place screen loaded ([photos], none until
 * it is loaded), and the style category of a beauty place's header ([styleCategory]).
 */
class PoiEndHeaderViewModel(
    parentViewModel: PoiEndViewModel,
    private val source: PoiEndHeaderSource
) : ViewModel() {

    val photos: LiveData<List<HeaderPhoto>> = parentViewModel.placeData.map { state ->
        (state as? LoadState.Success)?.value?.let(source::photos).orEmpty()
    }

    val styleCategory = MutableLiveData<String>()

    /** A beauty place's header: the style category it shows. */
    fun loadPoiEndHeader(contentHost: ContentHost, category: String) {
        styleCategory.value = category
    }

    class Factory(
        private val parentViewModel: PoiEndViewModel,
        private val source: PoiEndHeaderSource
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PoiEndHeaderViewModel(parentViewModel, source) as T
    }
}
