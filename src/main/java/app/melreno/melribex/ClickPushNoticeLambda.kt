package app.melreno.melribex

class ClickPushNoticeLambda(internal val viewModel: OthersMelreNoMelribexViewModel) {
    suspend operator fun invoke() {
        // Only emits the event; collectors of eventFlow act on it.
        viewModel.eventFlow.emit(UiEvent.ToPushNoticeEvent)
    }
}
