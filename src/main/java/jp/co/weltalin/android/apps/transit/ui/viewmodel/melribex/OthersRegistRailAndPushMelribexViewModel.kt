/*
 * Holds the state of the notification settings screen and turns taps into one-off navigation
 * events. Views collect uiState, a StateFlow that starts as UiState.DEFAULT, and events, a
 * SharedFlow. Each click handler launches a coroutine in viewModelScope and emits one event. The
 * immediate and daily handlers first read the current uiState value, and if the tapped row is
 * PermissionDenied they emit ToPermissionSettings instead. No method in this class writes
 * mutableUiState.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel.melribex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.fcm.PushTopicSubscriber
import jp.co.weltalin.android.apps.transit.util.MelreNoSharedPrefUtil
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 運行情報 - よく使う路線とプッシュ・通知 画面のViewModel
 *
 * @property pushMelriBexRepository データソースリポジトリ
 * @property sharedPrefUtilGoing 行きのSharedPreferenceUtil
 * @property sharedPrefUtilReturning 帰りのSharedPreferenceUtil
 */
class OthersRegistRailAndPushMelribexViewModel(
    internal val pushMelriBexRepository: PushTopicSubscriber,
    internal val sharedPrefUtilGoing: MelreNoSharedPrefUtil,
    internal val sharedPrefUtilReturning: MelreNoSharedPrefUtil
) : ViewModel() {

    /**
     * Each subclass carries its display text already resolved. For On, the text is formatted from
     * hour and minute when the instance is built. Off and PermissionDenied are objects, so their
     * text is resolved once, the first time each object is used.
     */
    sealed class DailyNotificationState {
        abstract val text: String

        /**
         * Only hour and minute take part in equals, because text is declared in the body and not
         * in the constructor.
         */
        data class On(val hour: String, val minute: String) : DailyNotificationState() {
            override val text: String = ResourceTimeUtils.getString(R.string.notification_daily_on, hour, minute)
        }

        object Off : DailyNotificationState() {
            override val text: String = ResourceTimeUtils.getStringRes(R.string.notification_daily_off)
        }

        object PermissionDenied : DailyNotificationState() {
            override val text: String = ResourceTimeUtils.getStringRes(R.string.notification_off_denied)
        }
    }

    data class UiState(
        val immediateNotification: ImmediateNotificationState,
        val dailyNotificationGoing: DailyNotificationState,
        val dailyNotificationReturning: DailyNotificationState,
        val newBadgeVisibility: Boolean
    ) {
        companion object {
            /**
             * Starting state: every notification is Off and the new badge is hidden.
             */
            val DEFAULT = UiState(
                immediateNotification = ImmediateNotificationState.Off,
                dailyNotificationGoing = DailyNotificationState.Off,
                dailyNotificationReturning = DailyNotificationState.Off,
                newBadgeVisibility = false
            )
        }
    }
    /**
     * This is the mutable source of the read-only uiState below, and it is visible within the
     * module.
     */
    internal val mutableUiState = MutableStateFlow(UiState.DEFAULT)
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    sealed class Event {
        object ToPushNotice : Event()
        object ToRegistRail : Event()
        object ToImmediateNotification : Event()
        object ToPermissionSettings : Event()
        data class ToMelreNo(val isGoing: Boolean) : Event()
    }
    /**
     * With no replay and no buffer, emit suspends until current collectors take the event. An
     * event emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<Event>()
    val events = mutableEvents.asSharedFlow()

    fun onClickNotificationImmediately() {
        viewModelScope.launch {
            // Both On and Off lead to the immediate notification screen. Only PermissionDenied
            // sends the user to the permission settings.
            when (mutableUiState.value.immediateNotification) {
                ImmediateNotificationState.PermissionDenied -> mutableEvents.emit(Event.ToPermissionSettings)
                else -> mutableEvents.emit(Event.ToImmediateNotification)
            }
        }
    }

    fun onClickRegistRail() {
        viewModelScope.launch {
            mutableEvents.emit(Event.ToRegistRail)
        }
    }

    fun onClickMelreNoGoing() {
        viewModelScope.launch {
            // PermissionDenied is an object, so this equality check matches that single instance.
            if (mutableUiState.value.dailyNotificationGoing == DailyNotificationState.PermissionDenied) {
                mutableEvents.emit(Event.ToPermissionSettings)
            } else {
                // true marks the going direction. The returning handler passes false.
                mutableEvents.emit(Event.ToMelreNo(true))
            }
        }
    }

    fun onClickMelreNoReturning() {
        viewModelScope.launch {
            if (mutableUiState.value.dailyNotificationReturning == DailyNotificationState.PermissionDenied) {
                mutableEvents.emit(Event.ToPermissionSettings)
            } else {
                mutableEvents.emit(Event.ToMelreNo(false))
            }
        }
    }

    fun onClickPushNotice() {
        viewModelScope.launch {
            mutableEvents.emit(Event.ToPushNotice)
        }
    }

    class Factory(
        private val repository: PushTopicSubscriber,
        private val sharedPrefUtilGoing: MelreNoSharedPrefUtil,
        private val sharedPrefUtilReturning: MelreNoSharedPrefUtil
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is not checked, and the suppressed cast returns this ViewModel as T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            OthersRegistRailAndPushMelribexViewModel(
                repository,
                sharedPrefUtilGoing,
                sharedPrefUtilReturning
            ) as T
    }

    /**
     * Unlike DailyNotificationState, which holds resolved text, each entry holds a string resource
     * id. PermissionDenied uses the same string as the daily PermissionDenied state.
     */
    enum class ImmediateNotificationState(val stringRes: Int) {
        On(R.string.notification_immediate_on),
        Off(R.string.notification_immediate_off),
        PermissionDenied(R.string.notification_off_denied)
    }
}
