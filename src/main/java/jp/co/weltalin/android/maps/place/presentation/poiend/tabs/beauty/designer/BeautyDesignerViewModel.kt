package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.beauty.designer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.PlaceApiError
import data.PoiEndRepository
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceDesignersResponse
import jp.co.weltalin.android.maps.place.presentation.bridge.ContentHost
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import log.LogASender
import logdata.ClickLogSection
import oa.ResourceError
import za.ResourceState
import za.ViewModelParams

/**
 * The designer tab's state: the designers of the place, page by page from [ViewModelParams.page] ([loadNext] asks
 * for the next page while the server has one), as [state].
 */
class BeautyDesignerViewModel(
    poiEndViewModel: PoiEndViewModel,
    private val params: ViewModelParams,
    private val repository: PoiEndRepository
) : ViewModel() {

    /** The designer tab's page view log, sent through the host's [logContext] with the screen's [logSender] data. */
    class Logger {
        class LogSender {
            var logData: PoiEndLogData? = null

            fun log(logData: PoiEndLogData) {
                this.logData = logData
            }
        }

        var logContext: LogASender? = null

        var screenName: String? = null

        val logSender = LogSender()

        fun onResume() {
            logContext?.send(emptyList<ClickLogSection>(), true)
        }
    }

    val poiId = poiEndViewModel.poiId

    var contentHost: ContentHost? = null

    val logger = Logger()

    val state = MutableLiveData<ResourceState<List<PlaceDesignersResponse.Item>>>()

    private var designers = emptyList<PlaceDesignersResponse.Item>()

    private var nextPage: Int? = params.page

    private var loadJob: Job? = null

    init {
        loadNext()
    }

    /** Loads the next page of designers, unless one is loading or the last page is in. */
    fun loadNext() {
        val page = nextPage ?: return
        if (loadJob?.isActive == true) return
        state.value = ResourceState.Loading
        loadJob = viewModelScope.launch {
            state.value = try {
                val response = repository.getDesigners(poiId, page)
                designers = designers + response.items
                nextPage = if (response.pageInfo.hasNextPage) page + 1 else null
                ResourceState.Success(designers)
            } catch (e: PlaceApiError) {
                ResourceState.Error(
                    when (e) {
                        is PlaceApiError.Network -> ResourceError.Network(e.cause as java.io.IOException)
                        is PlaceApiError.Http -> ResourceError.Http(e.response)
                        PlaceApiError.Empty -> ResourceError.Unavailable
                    }
                )
            }
        }
    }

    /** Loads the designers again from the first page. */
    fun reload() {
        loadJob?.cancel()
        designers = emptyList()
        nextPage = params.page
        loadNext()
    }

    class Factory(private val poiEndViewModel: PoiEndViewModel, private val params: ViewModelParams) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            BeautyDesignerViewModel(poiEndViewModel, params, PoiEndRepository()) as T
    }
}
