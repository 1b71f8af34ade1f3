package app.ui.handlers

import functions.OneArgFunction

class ResultDeliveryAction(private val controller: VoiceSessionController, private val pendingText: VoiceScreen2.RecognitionResult) : OneArgFunction {

    override fun invoke(p1: Any?): Any {
        controller.appendTranscript(pendingText.rawText, pendingText.displayText)
        return Unit
    }

}
