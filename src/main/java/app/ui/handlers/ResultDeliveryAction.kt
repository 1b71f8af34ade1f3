/*
 * Function1 that ignores its argument and passes the pending result's text and display text to
 * appendTranscript, returning Unit.
 */
package app.ui.handlers


class ResultDeliveryAction(private val controller: VoiceSessionController, private val pendingText: VoiceScreen2.RecognitionResult) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        controller.appendTranscript(pendingText.getResultText(), pendingText.getDisplayText())
        return Unit
    }

}
