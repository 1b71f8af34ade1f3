package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.PlaceApiError
import data.PoiEndRepository
import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import overviewlog.ImpressionLog
import overviewlog.OverviewLog
import state.LoadState

/**
 * The overview tab's state, kept by the place screen: the place on show ([placeDetail]), its sections as
 * they load from the place server ([overviewState]) and the tab's logs.
 */
class PoiEndOverviewViewModel : ViewModel() {

    private val repository = PoiEndRepository()

    private var coursePlanJob: Job? = null

    var placeDetail: PlaceDetail? = null

    val overviewState = MutableLiveData<PoiEndOverviewState>()

    val overviewLog = OverviewLog()

    val impressionLog = ImpressionLog(overviewLog)

    val beautyImpressionLog = ImpressionLog(overviewLog)

    val visibleReviewImpressionLog = ImpressionLog(overviewLog)

    private val logs = OverviewLogs(overviewLog)

    fun logs() = logs

    /** A gourmet place's course menus. */
    suspend fun fetchCourseMenus() {
        val gid = placeDetail?.id ?: return
        update { copy(menuCourseState = LoadState.Loading) }
        val result = load { repository.getCourseMenus(gid) }
        update { copy(menuCourseState = result) }
    }

    /** The course plans for the plan setting in [PoiEndOverviewState.planState]. */
    fun loadCourseSections() {
        val gid = placeDetail?.id ?: return
        val plan = (overviewState.value ?: PoiEndOverviewState()).planState
        update { copy(planState = plan.copy(plans = LoadState.Loading)) }
        coursePlanJob?.cancel()
        coursePlanJob = viewModelScope.launch {
            val result = load { repository.getCoursePlans(gid, plan.date, plan.time, plan.person) }
            update { copy(planState = planState.copy(plans = result)) }
        }
    }

    /** Takes the plan setting [plan] (its day, time or party size chosen) and loads its plans. */
    fun updatePlan(plan: PlanState) {
        update { copy(planState = plan) }
        loadCourseSections()
    }

    /** A gourmet place's menus. */
    suspend fun fetchMenus() {
        val gid = placeDetail?.id ?: return
        update { copy(cmsState = cmsState.copy(menus = LoadState.Loading)) }
        val result = load { repository.getMenus(gid) }
        update { copy(cmsState = cmsState.copy(menus = result)) }
    }

    /** The menus a gourmet place's visitors posted. */
    suspend fun fetchUserMenus() {
        val gid = placeDetail?.id ?: return
        update { copy(cmsState = cmsState.copy(userMenus = LoadState.Loading)) }
        val result = load { repository.getUserMenus(gid) }
        update { copy(cmsState = cmsState.copy(userMenus = result)) }
    }

    /** A beauty place's menus. */
    suspend fun fetchBeautyMenus() {
        val gid = placeDetail?.id ?: return
        update { copy(beautyMenuState = LoadState.Loading) }
        val result = load { repository.getMenus(gid) }
        update { copy(beautyMenuState = result) }
    }

    /** A beauty place's designers, then its styles. */
    suspend fun fetchDesigners() {
        val gid = placeDetail?.id ?: return
        update { copy(designerState = LoadState.Loading, styleState = LoadState.Loading) }
        val designers = load { repository.getDesigners(gid, 1) }
        update { copy(designerState = designers) }
        val styles = load { repository.getStyles(gid) }
        update { copy(styleState = styles) }
    }

    /** The place's coupons, menu-book photos and first reviews. */
    fun loadInfoSections() {
        val gid = placeDetail?.id ?: return
        update { copy(infoItems = InfoItemsState(LoadState.Loading, LoadState.Loading), reviewState = LoadState.Loading) }
        viewModelScope.launch {
            val coupons = load { repository.getCoupons(gid) }
            update { copy(infoItems = infoItems.copy(coupons = coupons)) }
            val menuBook = load { repository.getMenuBook(gid) }
            update { copy(infoItems = infoItems.copy(menuBook = menuBook)) }
            val reviews = load { repository.getReviews(gid, "recommend", 3) }
            update { copy(reviewState = reviews) }
        }
    }

    /** Shows the sections again from [placeDetail] (its map with them), as after its hours changed. */
    fun refreshSections() {
        val detail = placeDetail ?: return
        update { copy(mapState = MapState(detail.name, detail.latLng)) }
    }

    /** The places recommended near the place. */
    fun loadTopicSections() {
        val detail = placeDetail ?: return
        update { copy(topicsState = LoadState.Loading) }
        viewModelScope.launch {
            val result = load { repository.getRecommendedPlaces(detail.id, detail.latLng.latitude, detail.latLng.longitude) }
            update { copy(topicsState = result) }
        }
    }

    /** Hides the congestion section, as when its page fails to load. */
    fun hideCongestion() {
        update { copy(isCongestionHidden = true) }
    }

    private fun update(change: PoiEndOverviewState.() -> PoiEndOverviewState) {
        overviewState.value = (overviewState.value ?: PoiEndOverviewState()).change()
    }

    private suspend fun <T> load(request: suspend () -> T): LoadState<T> = try {
        LoadState.Success(request())
    } catch (e: PlaceApiError) {
        LoadState.Failure(e)
    }
}

/** The logs the overview tab's rows write to: the facility block's and the JAF block's. */
class OverviewLogs(log: OverviewLog) {
    private val facilityLog = ImpressionLog(log)

    private val jafLog = ImpressionLog(log)

    fun facilityLog() = facilityLog

    fun jafLog() = jafLog
}
