package jp.co.weltalin.android.yjvoice2.recognizer

import app.audio.CallableTask
import app.ui.handlers.ListenerHolder
import app.ui.handlers.ResultForwarder
import app.yw.recognize.RecognizerDependencies
import jp.co.weltalin.android.yjvoice2.recognizer.config.RecognizeDomain
import jp.co.weltalin.android.yjvoice2.recognizer.config.TextNormalizer
import jp.co.weltalin.android.yjvoice2.recognizer.task.SingleThreadExecutionTask
import java.util.concurrent.Executor

/**
 * Plain stand-in for the server-based speech recognizer, which is not rebuilt: it keeps the
 * parameters and listeners that the app hands it and the state of the running task, so the voice
 * screen can start and stop it. No audio is sent anywhere, so no result ever arrives.
 */
class AudioStreamRecognizer(
    val recorder: CallableTask,
    val dependencies: RecognizerDependencies,
    val callbackExecutor: Executor
) {
    /** What the next start asks the recognizer for. */
    class Params {
        var option = false
        var domain: RecognizeDomain? = null
        var language: TextNormalizer? = null
        var timeout = 0
        var continuous = false
        var mute = false
        var ngMasked = false
        var extraData: String? = null
    }

    val params = Params()

    /** Receives final results. */
    var uiHost: ResultForwarder? = null

    /** Shows intermediate results. */
    var uiRenderer: ListenerHolder? = null

    var stateListener: Any? = null
    var audioListener: Any? = null

    /** The task of the session in progress, null when stopped. */
    var currentTask: SingleThreadExecutionTask? = null

    /** Starts a session on the shared single thread; a running session is left as it is. */
    fun start() {
        if (currentTask != null) {
            return
        }
        val task = SingleThreadExecutionTask(SingleThreadExecutionTask.sharedExecutor)
        synchronized(task.state) {
            task.state.state = SingleThreadExecutionTask.State.Running
        }
        currentTask = task
    }
}
