/*
 * Checks the topic ID match when the push toggle is on, or fetches the topic state when off, then
 * emits a successful back event.
 */
package app.melreno.melribex

import app.melreno.melribex.OthersMelreNoMelribexViewModel.TopicCheckState
import app.melreno.melribex.OthersMelreNoMelribexViewModel.UiEvent

class ClickSaveLambda(internal val viewModel: OthersMelreNoMelribexViewModel) {

    suspend operator fun invoke() {
        if (viewModel.uiStateFlow.value.isPushToggleChecked) {
            viewModel.checkTopicIdMatch()
        } else {
            viewModel.fetchTopicState()
        }
        // Stay on the screen when the update ended in an error state
        viewModel.topicCheckFlow.replayCache.firstOrNull().let {
            if (it is TopicCheckState.Error) return
        }
        viewModel.eventFlow.emit(UiEvent.BackEvent(isSuccess = true, isNotificationEnabled = viewModel.uiStateFlow.value.isPushToggleChecked))
    }
}
