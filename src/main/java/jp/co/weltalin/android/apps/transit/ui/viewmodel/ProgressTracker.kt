package jp.co.weltalin.android.apps.transit.ui.viewmodel

/**
 * Tracks a running task for CompletionSubscriber, which reports its end through the controller.
 */
class ProgressTracker {
    interface ProgressController {
        /** The task ended, on success or failure. */
        fun onDone()

        /** The task failed; called after onDone. */
        fun onError()
    }
}
