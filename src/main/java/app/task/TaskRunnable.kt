/*
 * Runs one of four jobs chosen by kind and casts target and argument to that job's types. Kind 0
 * drives an audio recognition loop, kinds 1 and 2 pass an error to a static helper, and any other
 * kind reports a push registration error to a callback. The loop opens the session and runs in 40
 * ms cycles while the shared task state is Running or Paused. On any throwable it tears the client
 * down and reports the error.
 */
package app.task

import androidx.media3.exoplayer.audio.AudioRendererEventListener
import com.mapbox.maps.renderer.RendererError
import com.mapbox.maps.renderer.egl.EGLCore
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase
import jp.co.weltalin.android.yjvoice2.recognizer.AudioStreamRecognizer
import jp.co.weltalin.android.yjvoice2.recognizer.task.SingleThreadExecutionTask
import jp.co.weltalin.pushpf.util.PushException

class TaskRunnable(val kind: Int, val target: Any, val argument: Any) : Runnable {

    private fun runRecording() {
        val session = target as AudioStreamRecognizer.RecordingSession
        val token = (argument as SingleThreadExecutionTask).stateHolder
        try {
            session.openSession(token)
            while (true) {
                val state = token.state
                // The state is shared with the task's controller, so it is read again on each
                // pass; any state but Running or Paused ends the loop.
                if (state != SingleThreadExecutionTask.State.Running && state != SingleThreadExecutionTask.State.Paused) {
                    break
                }
                val startTime = System.currentTimeMillis()
                // While paused, no audio is processed; the pass only sleeps out its cycle before
                // it checks the state again.
                if (token.state == SingleThreadExecutionTask.State.Paused) {
                    params(startTime)
                } else {
                    // A false from processAudio marks the task Finished, so the loop exits and the
                    // session still closes normally.
                    if (!session.processAudio(token)) {
                        token.state = SingleThreadExecutionTask.State.Finished
                        break
                    }
                    // The sleep is skipped when processing changed the state, so a stop is seen
                    // without waiting out the cycle.
                    if (token.state == SingleThreadExecutionTask.State.Running) {
                        params(startTime)
                    }
                }
            }
            session.closeSession(token)
        } catch (e: Throwable) {
            // Any throwable lands here, including an interrupted sleep; closeSession is not called
            // on this path.
            val recogClient = session.getOuter()
            Result.runCatching {
                val state = recogClient.getRecognizerState()
                state.setUiHost(null)
                session.getOpenedDataSource().close()
                recogClient.getAudioSourceController().setRecognizerClient(null)
                session.notifyError(token, e)
            }.onFailure {
                session.notifyError(token, it)
            }

            // The state becomes Finished whether or not the teardown succeeded.
            token.state = SingleThreadExecutionTask.State.Finished
        }
    }

    // Sleeps for the remainder of a 40 ms cycle that began at startTime
    private fun params(startTime: Long) {
        val endTime = System.currentTimeMillis()
        // For example, a pass that starts at 1000 ms and ends at 1015 ms sleeps 25 ms; one that
        // ends at 1050 ms gives -10, which is clamped to 0.
        var sleepTime : Long = 40 - (endTime - startTime)
        if (sleepTime < 0) {
            sleepTime = 0
        }
        Thread.sleep(sleepTime)
    }

    override fun run() {
        when (kind) {
            0 -> {
                this.runRecording()
            }
            1 -> {
                AudioRendererEventListener.EventDispatcher.j(
                    target as AudioRendererEventListener.EventDispatcher,
                    argument as Exception
                )
            }
            2 -> {
                EGLCore.a(target as HashSet<*>, argument as RendererError)
            }
            else -> {
                (target as PushRegistrationBase.RegistrationCallback).onError(argument as PushException)
            }
        }


    }
}
