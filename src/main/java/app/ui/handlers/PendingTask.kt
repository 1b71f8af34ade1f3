package app.ui.handlers

/**
 * Runs when the voice screen's animation ends or is cancelled: the events the screen held back
 * while it animated are run, in order, and the list is emptied. Kind 0 is the only one handed in.
 */
class PendingTask(private val screen: VoiceScreen2, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val events = ArrayList(screen.pendingEvents)
        screen.pendingEvents.clear()
        for (event in events) {
            (event as? Runnable)?.run()
        }
        return Unit
    }
}
