/*
 * Drives a screen that picks a daily notification time and a push toggle, and subscribes a push
 * topic built from that time. The UI writes hour, minute and toggle into uiStateFlow, and a
 * collector started in init enables the set button when they differ from the stored setting and
 * topic time. checkTopicIdMatch turns the time into a topic id, calls the subscriber for the old
 * stored topic and then for the new one, and emits each outcome on topicCheckFlow. The collector
 * reads the latest replayed TopicCheckState and does nothing while it is Loading.
 */
package app.melreno.melribex

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.MelreNoSharedPrefUtil
import jp.co.weltalin.android.apps.transit.util.MelreNoSubscriber
import jp.co.weltalin.android.apps.transit.util.DailySplitNumPrefUtil
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import push.DailyMelriBexParser
import push.GuidPushRegistration
import java.util.Locale

/**
 * othersSubscribedTopicId is the topic that the new topic must not match, apart from its trailing
 * index.
 */
class OthersMelreNoMelribexViewModel(
    internal val pushAuthManager: GuidPushRegistration,
    internal val melreNoSharedPrefUtil: MelreNoSharedPrefUtil,
    private val melreNoSplitNumSharedPrefUtil: DailySplitNumPrefUtil,
    private val othersSubscribedTopicId: String,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Hour and minute are kept as strings: the hour is unpadded ("8") and the minute is padded
     * ("00"), the same shape the stored topic time is compared against in init.
     */
    data class UiState(
        val isPushToggleEnabled: Boolean,
        val isPushToggleChecked: Boolean,
        val isPushSetButtonEnabled: Boolean,
        val hour: String,
        val minute: String,
    ) {
        companion object {
            /**
             * The hour here is replaced at construction, so it is "18" for the returning case.
             */
            val DEFAULT =
                UiState(
                    isPushToggleEnabled = false,
                    isPushToggleChecked = false,
                    isPushSetButtonEnabled = false,
                    hour = "8",
                    minute = "00",
                )
        }
    }

    sealed class UiEvent {
        data class BackEvent(
            val isSuccess: Boolean = false,
            val isNotificationEnabled: Boolean = false,
        ) : UiEvent()

        data object ToPushNoticeEvent : UiEvent()
    }

    /**
     * In Success, the pair holds the topic id and whether it was sent with forceSync true. It is
     * null when no topic is stored.
     */
    sealed class TopicCheckState {
        data object Loading : TopicCheckState()

        data class Error(
            val isSameTopicId: Boolean = false,
        ) : TopicCheckState()

        data class Success(
            val topicIdPair: Pair<String, Boolean>?,
        ) : TopicCheckState()
    }

    /**
     * The key is itself a string resource. A missing entry means false, which selects the
     * returning title and the 18:00 default.
     */
    val isGoing: Boolean = savedStateHandle.get<Boolean>(ResourceTimeUtils.getStringRes(R.string.key_is_going)) ?: false

    val notificationTitle: String =
        if (isGoing) {
            ResourceTimeUtils.getStringRes(R.string.notification_going_title)
        } else {
            ResourceTimeUtils.getStringRes(R.string.notification_returning_title)
        }

    val uiStateFlow = MutableStateFlow(
        UiState.DEFAULT.copy(
            hour = if (isGoing) "8" else "18",
        ),
    )

    val uiState: StateFlow<UiState> = uiStateFlow.asStateFlow()

    internal val eventFlow = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = eventFlow.asSharedFlow()

    /**
     * replay = 1 lets late collectors and the init collector read the last state through
     * replayCache.
     */
    internal val topicCheckFlow = MutableSharedFlow<TopicCheckState>(replay = 1)
    val topicCheck: SharedFlow<TopicCheckState> = topicCheckFlow.asSharedFlow()

    /**
     * Read once at construction, so later changes in preferences do not affect the button logic.
     */
    private val isPushSettingEnabled: Boolean = melreNoSharedPrefUtil.isNotificationEnabled2()

    /**
     * When this is null, every hour and minute compares as different, so an enabled toggle always
     * enables the button.
     */
    private val topicIdPair: Pair<String, String>? = DailyMelriBexParser.parse(melreNoSharedPrefUtil.getTopicId2())

    init {
        viewModelScope.launch {
            // Setting the value inside collect emits again. The second copy equals the current
            // value, and StateFlow drops equal values, so the loop stops. The button is only ever
            // switched on here.
            uiStateFlow.collect {
                if (topicCheckFlow.replayCache.firstOrNull() is TopicCheckState.Loading) return@collect
                if (uiStateFlow.value.isPushToggleEnabled) {
                    // For example, with the toggle matching the stored setting and a stored time
                    // of ("8","00"), an hour of "8" and minute of "30" enable the button, but "8"
                    // and "00" do not.
                    if (uiStateFlow.value.isPushToggleChecked == isPushSettingEnabled) {
                        if (uiStateFlow.value.hour != topicIdPair?.first || uiStateFlow.value.minute != topicIdPair?.second) {
                            uiStateFlow.value = uiStateFlow.value.copy(isPushSetButtonEnabled = true)
                        }
                    } else {
                        uiStateFlow.value = uiStateFlow.value.copy(isPushSetButtonEnabled = true)
                    }
                }
            }
        }
    }

    /**
     * Reads the user's subscribed topics; the toggle and the time follow the stored topic.
     */
    fun getUserTopics() {
        viewModelScope.launch { GetUserTopicsLambda(this@OthersMelreNoMelribexViewModel)() }
    }

    suspend fun checkTopicIdMatch() {
        val hour = uiStateFlow.value.hour
        val minute = uiStateFlow.value.minute
        // The split number is picked at random once and then kept in preferences
        val splitNum =
            melreNoSplitNumSharedPrefUtil.let {
                var splitNum = it.prefs.getString("key_split_num", null)
                if (splitNum == null) {
                    // The suffix is one of "_0" through "_9".
                    splitNum = "_${(0..9).random()}"
                    it.prefs.edit().putString("key_split_num", splitNum).apply()
                }
                splitNum
            }
        // For example, hour "8" and minute "00" give "daily_melribex_0800". hour.toInt() throws if
        // hour is not numeric.
        val searchId =
            "daily_melribex_${
                String.format(
                    Locale.US,
                    "%02d",
                    hour.toInt(),
                )
            }$minute"
        // Only times listed in melriBexKeys get a topic, such as "daily_melribex_0800_3". Any other
        // time gives Error() and nothing is requested.
        val newTopicId =
            if (DailyMelriBexParser.melriBexKeys.value.contains(searchId)) {
                "$searchId$splitNum"
            } else {
                null
            }
        if (newTopicId == null) {
            topicCheckFlow.emit(TopicCheckState.Error())
        } else {
            // Both sides are compared without their trailing index, so "daily_melribex_0800_3"
            // matches an others topic of "daily_melribex_0800_7".
            if (with(DailyMelriBexParser) { newTopicId.stripTrailingIndex() == othersSubscribedTopicId?.stripTrailingIndex() }) {
                topicCheckFlow.emit(TopicCheckState.Error(isSameTopicId = true))
            } else {
                // Loading is emitted before any request, which pauses the init collector until a
                // result replaces it.
                topicCheckFlow.emit(TopicCheckState.Loading)
                val oldTopicId = melreNoSharedPrefUtil.getSubscribedTopicId()
                if (oldTopicId.isNotEmpty()) {
                    // The result for the old topic is discarded. Only the new topic's state is
                    // emitted, even if this call failed.
                    requestPushSetting(false, oldTopicId)
                }
                val newTopicCheckState = requestPushSetting(true, newTopicId)
                topicCheckFlow.emit(newTopicCheckState)
            }
        }
    }

    /**
     * Emits Loading first. If nothing is stored it emits Success(null); otherwise it emits the
     * subscriber's result for the stored topic with forceSync false.
     */
    suspend fun fetchTopicState() {
        topicCheckFlow.emit(TopicCheckState.Loading)
        val oldTopicId = melreNoSharedPrefUtil.getSubscribedTopicId()
        if (oldTopicId.isEmpty()) {
            topicCheckFlow.emit(TopicCheckState.Success(null))
            return
        }
        val newTopicCheckState = requestPushSetting(false, oldTopicId)
        topicCheckFlow.emit(newTopicCheckState)
    }

    private suspend fun requestPushSetting(
        isToSubscribe: Boolean,
        topicId: String,
    ): TopicCheckState {
        // forceSync is true only for the new topic. Errors are shown only while the toggle is
        // checked.
        val result =
            MelreNoSubscriber(
                melreNoSharedPrefUtil = melreNoSharedPrefUtil,
                pushAuthManager = pushAuthManager,
                topicId = topicId,
                forceSync = isToSubscribe,
                showError = uiStateFlow.value.isPushToggleChecked,
            ).subscribeTopic()
        // On success the topic id is paired with isToSubscribe. Any error becomes Error() with
        // isSameTopicId false.
        return when (result) {
            is MelreNoSubscriber.TopicResult.Success -> {
                TopicCheckState.Success(topicId to isToSubscribe)
            }

            is MelreNoSubscriber.TopicResult.Error -> {
                TopicCheckState.Error()
            }
        }
    }

    class OthersMelreNoMelribexViewModelFactory(
        private val pushAuthManager: GuidPushRegistration,
        private val melreNoSharedPrefUtil: MelreNoSharedPrefUtil,
        private val melreNoSplitNumSharedPrefUtil: DailySplitNumPrefUtil,
        private val othersSubscribedTopicId: String,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras,
        ): T {
            // The SavedStateHandle is built from the creation extras, which is where isGoing is
            // read from.
            return OthersMelreNoMelribexViewModel(
                pushAuthManager = pushAuthManager,
                melreNoSharedPrefUtil = melreNoSharedPrefUtil,
                melreNoSplitNumSharedPrefUtil = melreNoSplitNumSharedPrefUtil,
                othersSubscribedTopicId = othersSubscribedTopicId,
                savedStateHandle = extras.createSavedStateHandle(),
            ) as T
        }
    }
}
