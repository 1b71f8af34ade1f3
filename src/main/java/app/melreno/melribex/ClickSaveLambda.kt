package app.melreno.melribex

import transit.ui.b0

class ClickSaveLambda(internal val viewModel: OthersMelreNoMelribexViewModel) {

    suspend operator fun invoke() {
        // The toggle state at click time picks which topic update runs.
        if (viewModel.uiStateFlow.value.isPushToggleChecked) {
            viewModel.updateTopicIdWithPushToggleChecked()
        } else {
            viewModel.updateTopicIdWithPushToggleUnchecked()
        }
        // Stay on the screen when the update ended in an error state
        b0.g0(viewModel.topicCheckFlow.replayCache).let {
            if (it is ErrorState) return
        }
        // Reports success with the toggle state as it is now.
        viewModel.eventFlow.emit(UiEvent.BackEvent(isSuccess = true, isNotificationEnabled = viewModel.uiStateFlow.value.isPushToggleChecked))
    }
}
