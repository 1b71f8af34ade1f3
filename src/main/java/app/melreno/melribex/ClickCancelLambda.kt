/*
 * Emits a back event reporting no success and notifications off, closing the screen without
 * saving.
 */
package app.melreno.melribex

import app.melreno.melribex.OthersMelreNoMelribexViewModel.UiEvent

class ClickCancelLambda(internal val viewModel: OthersMelreNoMelribexViewModel) {
    suspend operator fun invoke() {
        viewModel.eventFlow.emit(UiEvent.BackEvent(isSuccess = false, isNotificationEnabled = false))
    }
}
