package app.logsender

/** The sender's controls, as the session callbacks call them. */
internal object LogSenderController {
    object LogFlusher {
        fun flush(sender: app.logsender.LogFlusher) = sender.flush()
    }
}
