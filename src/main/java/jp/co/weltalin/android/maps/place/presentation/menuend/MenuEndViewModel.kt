package jp.co.weltalin.android.maps.place.presentation.menuend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.PlaceApiError
import data.PoiEndRepository
import fc.MenuEndLogItem
import hc.MenuEndBase
import hc.ReviewUpdateModel
import java.io.IOException
import jp.co.weltalin.android.maps.place.data.repository.menu.response.MenuEndOtherMenuResponse
import jp.co.weltalin.android.maps.place.domain.model.MenuEndReviewOrder
import jp.co.weltalin.android.maps.place.presentation.bridge.ContentHost
import jp.co.weltalin.android.maps.place.presentation.logging.FromLog
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import log.LogASender
import logdata.ClickLogSection
import oa.ResourceError
import za.ResourceState

/** The menu page's data as it loads: the menu, the place's name, the menu's reviews and the place's other menus. */
data class MenuEndState(
    val base: ResourceState<MenuEndBase>? = null,
    val name: ResourceState<String?>? = null,
    val reviews: ResourceState<MenuEndReviews>? = null,
    val otherMenus: ResourceState<List<MenuEndOtherMenuResponse.Menu>>? = null,
)

/** The reviews loaded so far, the number of their pages, and where the next page starts, if there is one. */
class MenuEndReviews(
    val reviews: List<ReviewUpdateModel>,
    val maxPages: Int,
    val isNextPage: Boolean,
    val nextOffset: Int?,
)

/**
 * The menu page's logs, sent through the host's [logContext]: [inherit] is the place screen's log data and
 * [derivation] the screen the page was opened from; each part of the page logs its view once (the flags).
 */
class MenuEndLogger {
    var logContext: LogASender? = null
    var inherit: PoiEndLogData? = null
    val derivation = Derivation()
    var loggerInit = false
    var isBaseLogged = false
    var isReviewLogged = false
    var isReviewMoreLogged = false
    var isOtherMenuLogged = false
    var isNoticeLogged = false
    var isPageViewLogged = false
    val viewLogLinks = mutableListOf<List<MenuEndLogItem>>()
    private var isLogErrorDisabled = false

    class Derivation {
        var fromLog: FromLog? = null

        fun setEvent(logData: PoiEndLogData) {
            fromLog = logData.fromLog
        }
    }

    /** Whether a failed load is kept out of the logs. */
    fun disabledLogError(disabled: Boolean) {
        isLogErrorDisabled = disabled
    }

    fun logViewable(items: List<List<MenuEndLogItem>>) {
        logContext?.send(items.map { ClickLogSection(it.first().section, it.map(MenuEndLogItem::link)) }, false)
    }

    /** Logs [item]'s view unless [logged]; returns that it is logged. */
    fun logOnce(logged: Boolean, item: MenuEndLogItem): Boolean {
        if (!logged) logViewable(listOf(listOf(item)))
        return true
    }

    fun logPageView() {
        logContext?.send(listOf(ClickLogSection("from", listOfNotNull(derivation.fromLog))), true)
    }

    fun logError(error: ResourceError) {
        if (!isLogErrorDisabled) logContext?.send(listOf(ClickLogSection("error", listOf(error.message()))), false)
    }
}

/**
 * The menu page's state: the menu [menuId] (v1/menus/{menuId}) of the place [gId] (whose name comes from
 * v1/places/{gid}), its reviews page by page in [reviewSortOrder], and the place's other menus; reviews and other
 * menus once loaded are kept in [cachedReviews] and [cachedOtherMenus] for the next [load].
 */
class MenuEndViewModel(private val repository: PoiEndRepository) : ViewModel() {
    var contentHost: ContentHost? = null
    val logger = MenuEndLogger()
    val state = MutableLiveData(MenuEndState())
    val reviewSortOrder = MutableLiveData(MenuEndReviewOrder.Newest)
    val isLoadingMore = MutableLiveData(false)
    var cachedReviews: MenuEndReviews? = null
    var cachedOtherMenus: List<MenuEndOtherMenuResponse.Menu>? = null
    var gId: String? = null
        private set
    var menuId: String? = null
        private set
    private var reviewJob: Job? = null

    fun load(gId: String?, menuId: String?) {
        this.gId = gId
        this.menuId = menuId
        state.value = MenuEndState(
            ResourceState.Loading,
            ResourceState.Loading,
            cachedReviews?.let { ResourceState.Success(it) },
            cachedOtherMenus?.let { ResourceState.Success(it) },
        )
        viewModelScope.launch {
            val name = fetch { repository.getPlace(gId!!).name }
            update { copy(name = name) }
        }
        viewModelScope.launch {
            val base = fetch { MenuEndBase(repository.getMenu(menuId!!)) }
            update { copy(base = base) }
            if (base !is ResourceState.Success) return@launch
            if (!logger.isPageViewLogged) {
                logger.isPageViewLogged = true
                logger.logPageView()
            }
            if (cachedOtherMenus != null) return@launch
            update { copy(otherMenus = ResourceState.Loading) }
            val others = fetch { repository.getOtherMenus(base.data.response.jbuId, menuId!!).menus }
            cachedOtherMenus = others.value
            update { copy(otherMenus = others) }
        }
        if (cachedReviews == null) reloadReviews()
    }

    /** Loads the first page of reviews in [reviewSortOrder] (dropping a load under way). */
    fun reloadReviews() {
        reviewJob?.cancel()
        isLoadingMore.value = false
        cachedReviews = null
        update { copy(reviews = ResourceState.Loading) }
        reviewJob = viewModelScope.launch {
            val reviews = fetch { reviewPage(emptyList(), 0) }
            cachedReviews = reviews.value
            update { copy(reviews = reviews) }
        }
    }

    /** Adds the next page of reviews; a failed page leaves the reviews as they are. */
    fun loadMoreReviews() {
        val loaded = cachedReviews ?: return
        isLoadingMore.value = true
        reviewJob = viewModelScope.launch {
            val reviews = fetch { reviewPage(loaded.reviews, loaded.nextOffset ?: loaded.reviews.size) }
            isLoadingMore.value = false
            if (reviews is ResourceState.Success) {
                cachedReviews = reviews.data
                update { copy(reviews = reviews) }
            }
        }
    }

    private suspend fun reviewPage(loaded: List<ReviewUpdateModel>, offset: Int): MenuEndReviews {
        val page = repository.getMenuReviews(menuId!!, reviewSortOrder.value!!.sortQuery, offset, REVIEW_LIMIT)
        return MenuEndReviews(
            loaded + page.items.map(::ReviewUpdateModel),
            (page.totalCount + REVIEW_LIMIT - 1) / REVIEW_LIMIT,
            page.pageInfo.hasNextPage,
            page.pageInfo.nextOffset,
        )
    }

    private fun update(change: MenuEndState.() -> MenuEndState) {
        state.value = state.value!!.change()
    }

    /** [request]'s data, or its error: a menu the server answers without is unavailable. */
    private suspend fun <T> fetch(request: suspend () -> T): ResourceState<T> = try {
        ResourceState.Success(request())
    } catch (e: PlaceApiError) {
        val error = when (e) {
            is PlaceApiError.Network -> ResourceError.Network(e.cause as IOException)
            is PlaceApiError.Http -> ResourceError.Http(e.response)
            PlaceApiError.Empty -> ResourceError.Unavailable
        }
        logger.logError(error)
        ResourceState.Error(error)
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MenuEndViewModel(PoiEndRepository()) as T
    }

    private companion object {
        const val REVIEW_LIMIT = 10
    }
}
