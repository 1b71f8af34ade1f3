package yb

import log.LogASender
import logdata.ClickLogSection

/** A place page's view log, sent through the host's [logContext]. */
class ScreenLogger {
    enum class Event { VIEW }

    var logContext: LogASender? = null

    fun sendEvent(event: Event) {
        logContext?.send(emptyList<ClickLogSection>(), event == Event.VIEW)
    }

    fun onScreenResumed() = sendEvent(Event.VIEW)
}
