/*
 * Loads the user's push topics and shows the outcome in the view model's UI state and topic check
 * flow. Loading is emitted first, then a listener is handed to the push auth manager. The done and
 * failure callbacks both disable and uncheck the toggle and the set button and report Error. A
 * topics result enables the toggle, restores its checked state from stored preferences and reports
 * Success.
 */
package app.melreno.melribex

import androidx.lifecycle.viewModelScope
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.pushpf.util.PushException
import kotlinx.coroutines.launch
import push.DailyMelriBexParser

class GetUserTopicsLambda(internal val viewModel: OthersMelreNoMelribexViewModel) {

    suspend operator fun invoke() {
        viewModel.topicCheckFlow.emit(OthersMelreNoMelribexViewModel.TopicCheckState.Loading)
        viewModel.pushAuthManager.fetchTopics(object : PushRegistrationBase.TopicsListener {
            override fun onDone() {
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                    isPushToggleEnabled = false,
                    isPushToggleChecked = false,
                    isPushSetButtonEnabled = false
                )
                // The listener callbacks do not suspend, so the emit runs in a coroutine on the
                // view model's scope.
                viewModel.viewModelScope.launch {
                    viewModel.topicCheckFlow.emit(OthersMelreNoMelribexViewModel.TopicCheckState.Error())
                }
            }

            override fun onFailure(t: PushException) {
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                    isPushToggleEnabled = false,
                    isPushToggleChecked = false,
                    isPushSetButtonEnabled = false
                )
                viewModel.viewModelScope.launch {
                    viewModel.topicCheckFlow.emit(OthersMelreNoMelribexViewModel.TopicCheckState.Error())
                }
            }

            override fun onTopicsResult(topicsResult: Map<String, Boolean>?) {
                val topicId = viewModel.melreNoSharedPrefUtil.getTopicId2()
                // The registered topic with its state, or null when it is not in the result
                val topic = topicsResult?.get(topicId)?.let { topicId to it }
                if (topic != null) {
                    // Hour and minute change only when the topic ID parses; a null parse keeps the
                    // previous time.
                    DailyMelriBexParser.parse(topic.first)?.let { time ->
                        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                            hour = time.first,
                            minute = time.second
                        )
                    }
                }
                // Copies from the current value, so an hour and minute set just above are kept.
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                    isPushToggleEnabled = true,
                    isPushToggleChecked = viewModel.melreNoSharedPrefUtil.isNotificationEnabled2(),
                    isPushSetButtonEnabled = false
                )
                viewModel.viewModelScope.launch {
                    // Success carries the topic ID and its flag, or null when the result is null
                    // or lacks the stored ID.
                    viewModel.topicCheckFlow.emit(OthersMelreNoMelribexViewModel.TopicCheckState.Success(topic))
                }
            }
        })
    }
}
