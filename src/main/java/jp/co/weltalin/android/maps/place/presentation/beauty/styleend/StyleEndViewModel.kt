package jp.co.weltalin.android.maps.place.presentation.beauty.styleend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.PlaceApiError
import data.PoiEndRepository
import jp.co.weltalin.android.maps.place.data.repository.place.response.BeautyStyleResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceDesignersResponse
import jp.co.weltalin.android.maps.place.domain.model.beauty.BeautyCategoryType
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import kotlinx.coroutines.launch
import log.LogASender
import logdata.ClickLogSection
import oa.ResourceError
import yb.SelectedDesigner
import za.ResourceState

/**
 * A style of the place as the style page shows it: the style ([info]) with its photos, its hair attributes
 * ([option], a nail style has none), its description ([notice]), its main designer ([stylist]) and the place's
 * other designers who can do it ([stylistList]).
 */
class StyleDetail(val info: BeautyStyleResponse.StyleItem, val stylistList: ResourceState<PlaceDesignersResponse>) {
    val title: String get() = info.title
    val images: List<BeautyStyleResponse.StyleItemImage> get() = info.images
    val option: BeautyStyleResponse.BeautyHairStyle? get() = info as? BeautyStyleResponse.BeautyHairStyle
    val notice: String? get() = info.description
    val category: BeautyCategoryType
        get() = if (info is BeautyStyleResponse.BeautyNailStyle) BeautyCategoryType.NAIL else BeautyCategoryType.HAIR
    val stylist: BeautyStyleResponse.MainDesigner? get() = info.mainDesigner
}

/**
 * The style page's logs, sent through the host's [pageLogger]: the page's item view with the [ItemViewSender.params],
 * and the designer chosen on the page.
 */
class StyleEndLogSelector {
    var pageLogger: LogASender? = null

    val logSender = ItemViewSender()

    inner class ItemViewSender {
        val params = mutableMapOf<String, String?>()

        fun sendItemView(logData: PoiEndLogData) {
            pageLogger?.send(listOf(ClickLogSection("item_view", listOf(logData, params.toMap()))), true)
        }
    }

    fun setSelected(designer: SelectedDesigner) {
        pageLogger?.send(listOf(ClickLogSection("stylist", listOf(designer))), false)
    }
}

/**
 * The style page's state: the style [styleId] of the place [gid] from the place server as [styleDetail], with the
 * place's other designers for it (their failure leaves the style shown without them).
 */
class StyleEndViewModel(
    private val gid: String?,
    private val styleId: String?,
    private val repository: PoiEndRepository = PoiEndRepository()
) : ViewModel() {

    val selector = StyleEndLogSelector()

    val styleDetail = MutableLiveData<ResourceState<StyleDetail>>()

    fun load() {
        styleDetail.value = ResourceState.Loading
        viewModelScope.launch {
            styleDetail.value = try {
                val style = repository.getStyleDetail(gid.orEmpty(), styleId.orEmpty())
                val stylists = try {
                    ResourceState.Success(repository.getStyleDesigners(gid.orEmpty(), styleId.orEmpty()))
                } catch (e: PlaceApiError) {
                    ResourceState.Error(e.toResourceError())
                }
                ResourceState.Success(StyleDetail(style, stylists))
            } catch (e: PlaceApiError) {
                ResourceState.Error(e.toResourceError())
            }
        }
    }

    private fun PlaceApiError.toResourceError(): ResourceError = when (this) {
        is PlaceApiError.Network -> ResourceError.Network(cause as java.io.IOException)
        is PlaceApiError.Http -> ResourceError.Http(response)
        PlaceApiError.Empty -> ResourceError.NotFound
    }

    class Factory(private val gid: String?, private val styleId: String?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = StyleEndViewModel(gid, styleId) as T
    }
}
