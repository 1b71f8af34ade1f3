package task

import app.navi.detail.EdgeDetailCreator

/**
 * A step of the route detail run later on the main thread. Kind 2, the one the detail posts after
 * moving the highlight to the next section, ends that selection and hands the highlight back to
 * the time-based tracking.
 */
class DelayedTask(private val creator: EdgeDetailCreator, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) {
            creator.selectActiveView(null, null, -1, null)
            creator.refreshPolling()
        }
    }
}
