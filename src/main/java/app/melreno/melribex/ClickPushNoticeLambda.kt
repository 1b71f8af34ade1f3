/*
 * Emits the push-notice event on the view model's event flow whenever invoked.
 */
package app.melreno.melribex

import app.melreno.melribex.OthersMelreNoMelribexViewModel.UiEvent

class ClickPushNoticeLambda(internal val viewModel: OthersMelreNoMelribexViewModel) {
    suspend operator fun invoke() {
        viewModel.eventFlow.emit(UiEvent.ToPushNoticeEvent)
    }
}
