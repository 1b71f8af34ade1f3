package jp.co.weltalin.android.maps.place.presentation.poiend

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.PlaceApiError
import data.PoiEndRepository
import data.PoiEndUseCase
import data.toPlaceDetail
import db.Event
import jp.co.weltalin.android.maps.place.data.repository.place.response.GeneralPoiReservationInfoResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.Notice
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceResponse
import jp.co.weltalin.android.maps.place.domain.model.PoiEndActionType
import jp.co.weltalin.android.maps.place.domain.model.place.BusinessState
import jp.co.weltalin.android.maps.place.domain.model.place.GeneralPoiReservationInfo
import jp.co.weltalin.android.maps.place.domain.model.place.GeneralPoiReservationInfo.BaseReservation
import jp.co.weltalin.android.maps.place.domain.model.place.LatLng
import jp.co.weltalin.android.maps.place.domain.model.place.PlaceDetail
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.bridge.PlaceBridge
import jp.co.weltalin.android.maps.place.presentation.bridge.model.PoiData
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerLogData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import log.CustomLogBuilder
import log.PoiEndLogHelper
import pager.PoiEndTabItem
import state.LoadState
import ya.PoiNotice

/**
 * The place screen's state: loads the place [gId] from the place API on creation (and on [retry]) into
 * [placeData], its tabs into [aspectCardDataList] and its reservation into [poiDetail]; carries the
 * screen's events (the tab to select, the action tapped, the dialogs to show) and the host's hooks.
 */
class PoiEndViewModel(
    val gId: String,
    private val repository: PoiEndRepository,
    private val useCase: PoiEndUseCase
) : ViewModel() {

    /** An action with whether its button is disabled. */
    class ActionWithVisibility(val action: PoiEndActionType, val isDisabled: Boolean)

    /** A message dialog: its title, message and button listener. */
    class MessageDialogData(val title: String, val message: String, val listener: DialogInterface.OnClickListener?)

    /** A report dialog: its message, the further message under it, and its button listener. */
    class EtcMessageDialogData(val message: String, val etcMessage: String, val listener: DialogInterface.OnClickListener?)

    /** An action the place header offers. */
    class PoiEndActionItem(val type: PoiEndActionType)

    /** A beauty place's style data as it loads ([data] once loaded). */
    class BeautyStyleState(val data: BeautyStyleData?)

    /** A beauty place's style data: its style category. */
    class BeautyStyleData(val info: Info) {
        class Info(val category: String)
    }

    /** What the place screen needs of the place beyond its summary: its reservation links. */
    class PoiDetail(val reservation: GeneralPoiReservationInfo?)

    /** The place's new business state and hours. */
    class BusinessUpdate(val state: BusinessState?, val hours: PlaceDetail.BusinessHours)

    var bridge: PlaceBridge? = null

    val logHelper = PoiEndLogHelper()

    /** The screen's log state, as the tabs name it. */
    val logState: PoiEndLogHelper
        get() = logHelper

    val logHolder: PoiEndLogHelper
        get() = logHelper

    /** The place's id, as the tabs name it. */
    val poiId: String
        get() = gId

    /** The place's id, as the photo tab names it. */
    val gid: String
        get() = gId

    val poiEndId: String
        get() = gId

    /** The place's notices (the notice tab's rows). */
    val notices = MutableLiveData<List<PoiNotice>>()

    val customLogBuilder = CustomLogBuilder(logHelper)

    /** Whether the host takes the place screens' logs. */
    val isLogEnabled: Boolean
        get() = logHelper.logASender != null

    val dialogSection = PoiEndDialogSection(logHelper)

    private val debugMessages = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val debugMessage: SharedFlow<String> = debugMessages

    val isHeaderCollapsed = MutableLiveData(false)

    val placeData = MutableLiveData<LoadState<PlaceResponse>>()

    /** The place's details as the tabs read them, as they load. */
    val placeDetail = MutableLiveData<LoadState<PlaceDetail>>()

    /** Posted with the place's details each time they load (the overview tab lists them). */
    val placeDetailEvent = Event<PlaceDetail>()

    /** Posted when the place's business state and hours change (the overview tab shows them anew). */
    val businessUpdateEvent = Event<BusinessUpdate>()

    /** The media viewer's log data for the loaded place; null until it is loaded. */
    var mediaViewerLogData: MediaViewerLogData? = null

    val aspectCardDataList = MutableLiveData<List<PoiEndTabItem>>()

    val videoDataList = MutableLiveData<List<PoiEndTabItem>>()

    val footerActions = MutableLiveData<List<ActionWithVisibility>>()

    val placeSelectTabEvent = Event<PoiEndTab>()

    /** The tab on show. */
    val selectedTab = MutableLiveData<PoiEndTab>()

    /** The tab on show, as the photo tab names it. */
    val tab: LiveData<PoiEndTab>
        get() = selectedTab

    /** The loaded place, as the photo tab names it. */
    val detailLiveData: LiveData<LoadState<PlaceResponse>>
        get() = placeData

    /** The tabs' own data, which they keep observed (none in this build). */
    val tabEventSource = PoiEndTabHolder(emptyMap())

    /** The tab event through which the tabs' holders select tabs. */
    val tabHolderSource: Event<PoiEndTab>
        get() = placeSelectTabEvent

    val actions = Event<PoiEndActionType>()

    val showCertificationActionsDialogEvent = Event<MessageDialogData>()

    val showReportDialogEvent = Event<EtcMessageDialogData>()

    val showShareActionsEvent = Event<String>()

    val requestScrollToPhoto = Event<Unit>()

    val requestLoginEvent = Event<PoiEndActionType>()

    val showProgress = MutableLiveData<Boolean>()

    val isFavorite = MutableLiveData<Boolean>()

    /** The place's actions, in the host's button order. */
    val actionItems = MutableLiveData<List<PoiEndActionItem>>()

    /** The place's reservation action, which the header's reservation link runs; null when it has none. */
    val reservationAction = MutableLiveData<PoiEndActionType?>()

    val beautyStyle = MutableLiveData<BeautyStyleState>()

    val poiDetail = MutableLiveData<PoiDetail>()

    /** Posted when the reviews are to be read again (the review tab listens). */
    val reviewsRefreshEvent = Event<Unit>()

    /** Whether the place's own site is known (an official place keeps its whole header). */
    var isOfficial = false

    var shouldRefreshReviews = false

    private val handler = Handler(Looper.getMainLooper())

    /** The loaded place as the host knows places; null until it is loaded. */
    val poiEndInfo: PoiData?
        get() = (placeData.value as? LoadState.Success)?.value?.let { place ->
            PoiData(gId, place.name.orEmpty(), LatLng(place.location?.latitude ?: 0.0, place.location?.longitude ?: 0.0))
        }

    init {
        load()
    }

    private fun load() {
        placeData.value = LoadState.Loading
        placeDetail.value = LoadState.Loading
        viewModelScope.launch {
            val place = try {
                repository.getPlace(gId)
            } catch (e: PlaceApiError) {
                placeData.value = LoadState.Failure(e)
                placeDetail.value = LoadState.Failure(e)
                return@launch
            }
            isOfficial = place.officialSiteUrl != null
            poiDetail.value = PoiDetail(place.reservationInfo?.toReservationInfo())
            notices.value = place.noticeItems.orEmpty().map { it.toPoiNotice() }
            placeData.value = LoadState.Success(place)
            val detail = place.toPlaceDetail(gId)
            val logData = logHelper.logData
            mediaViewerLogData = MediaViewerLogData(detail.categoryInfo.category, logData?.bcmId.orEmpty(), logData?.bcmName.orEmpty())
            placeDetail.value = LoadState.Success(detail)
            placeDetailEvent.value = detail
            val items = actionsOf(place)
            reservationAction.value = items.firstOrNull { it is PoiEndActionType.ReservationAction }
            actionItems.value = items.map { PoiEndActionItem(it) }
            aspectCardDataList.value = useCase.tabs(place)
        }
    }

    /**
     * The actions the place supports among the host's buttons, in their order: a route to it (with a
     * location), a call (with a number), keeping it, its site (with one) and its reservation (with
     * reservation links).
     */
    private fun actionsOf(place: PlaceResponse): List<PoiEndActionType> {
        val location = place.location?.let { LatLng(it.latitude, it.longitude) }
        val name = place.name.orEmpty()
        return listOfNotNull(
            location?.let { PoiEndActionType.FindRouteAction(gId, name, it) },
            place.tel?.let { PoiEndActionType.PhoneAction(it) },
            PoiEndActionType.KeepAction(PoiData(gId, name, location ?: LatLng(0.0, 0.0)), isFavorite.value == true),
            place.officialSiteUrl?.let { PoiEndActionType.OfficialSiteAction(it) },
            place.reservationInfo?.let { PoiEndActionType.ReservationAction(true) }
        ).sortedBy { it.getActionIndex() }
    }

    /** Loads the place again (the error page's retry). */
    fun retry() {
        load()
    }

    fun refreshReviews() {
        reviewsRefreshEvent.value = Unit
    }

    fun selectPoi(poiData: PoiData) {
        bridge?.selectPoi(poiData)
    }

    /** Shows the place [poiData] on the host's map (the overview's place data link). */
    fun onPoiDataRequested(poiData: PoiData) {
        selectPoi(poiData)
    }

    /** Runs [task] on the main thread after what is queued there. */
    fun post(task: Runnable) {
        handler.post(task)
    }

    class Factory(
        private val gid: String,
        private val repository: PoiEndRepository,
        private val useCase: PoiEndUseCase
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PoiEndViewModel(gid, repository, useCase) as T
    }
}

private fun GeneralPoiReservationInfoResponse.toReservationInfo() = GeneralPoiReservationInfo(
    officialReservation?.let {
        BaseReservation.OfficialReservation(it.cid, it.contact?.toContact(), it.reservation?.toReservation())
    },
    cpReservations?.map {
        BaseReservation.CpReservation(it.cid, it.contact?.toContact(), it.reservation?.toReservation(), it.cpName, it.cpIconUrl)
    }
)

private fun Notice.toPoiNotice() =
    PoiNotice(id.orEmpty(), title.orEmpty(), label.orEmpty(), media?.imageUrlMap?.origin.orEmpty(), updatedDate, description.orEmpty())

private fun GeneralPoiReservationInfoResponse.Contact.toContact() = GeneralPoiReservationInfo.Contact(tel, label)

private fun GeneralPoiReservationInfoResponse.Reservation.toReservation() = GeneralPoiReservationInfo.Reservation(url, label)
