package jp.co.weltalin.android.maps.place.presentation.beauty.designerend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import api.PlaceApiError
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceDesignersResponse
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import kotlinx.coroutines.launch
import oa.ResourceError
import sb.NavEvent
import va.DesignerDetail
import yb.ScreenLogger
import za.DesignerRepository
import za.ResourceState
import za.StylistRemote

/** An other designer's id. */
val PlaceDesignersResponse.Item.id: String get() = designerId

/**
 * The designer page's state: the designer "BUNDLE_KEY_STYLIST_ID" of the place "BUNDLE_KEY_GID" (the page's
 * arguments) as [detail], and the place's designers page by page from [page] as [stylistList].
 */
class CouponViewModel(
    private val repository: DesignerRepository,
    private val remote: StylistRemote,
    handle: SavedStateHandle
) : ViewModel() {

    private val gId: String = handle["BUNDLE_KEY_GID"]!!

    private val stylistId: String = handle["BUNDLE_KEY_STYLIST_ID"]!!

    val rawNavigationEvent = MutableLiveData<NavEvent>()

    val detail = MutableLiveData<ResourceState<DesignerDetail>>()

    val stylistList = MutableLiveData<ResourceState<StylistRemote.Page>>()

    /** Whether the next page of designers is loading. */
    val footerState = MutableLiveData(false)

    /** The links row's tap: this page opens no link. */
    val openExternalLink: (String) -> Unit = {}

    /** An other designer's tap: this page opens no designer. */
    val itemClick: (PlaceDesignersResponse.Item) -> Unit = {}

    var logParams: PoiEndLogData? = null

    val logger = ScreenLogger()

    var page = 1

    var offset = remote.offset

    private var hasNextPage = true

    init {
        viewModelScope.launch { loadDesignerDetail() }
        refresh()
    }

    suspend fun loadDesignerDetail() {
        detail.value = ResourceState.Loading
        detail.value = try {
            ResourceState.Success(repository.getDesignerDetail(gId, stylistId))
        } catch (e: PlaceApiError) {
            ResourceState.Error(e.toResourceError())
        }
    }

    /** Loads the designers of [page]. */
    fun refresh() {
        hasNextPage = true
        loadNext()
    }

    /** Loads the next page of designers, unless one is loading or the last page is in. */
    fun loadNext() {
        if (!hasNextPage || stylistList.value is ResourceState.Loading) return
        stylistList.value = ResourceState.Loading
        footerState.value = true
        viewModelScope.launch {
            stylistList.value = try {
                remote.getStylists(gId, page).also {
                    hasNextPage = it.hasNextPage
                    page++
                }.let { ResourceState.Success(it) }
            } catch (e: PlaceApiError) {
                ResourceState.Error(e.toResourceError())
            }
            footerState.value = false
        }
    }

    private fun PlaceApiError.toResourceError(): ResourceError = when (this) {
        is PlaceApiError.Network -> ResourceError.Network(cause as java.io.IOException)
        is PlaceApiError.Http -> ResourceError.Http(response)
        PlaceApiError.Empty -> ResourceError.NotFound
    }

    class Factory(private val repository: DesignerRepository, private val remote: StylistRemote) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            CouponViewModel(repository, remote, extras.createSavedStateHandle()) as T
    }
}
