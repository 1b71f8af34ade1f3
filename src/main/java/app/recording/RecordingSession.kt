package app.recording

import app.audio.AudioCallback
import app.audio.AudioConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

class RecordingSession(
    val config: AudioConfig,
    val executor: ExecutorService,
    val focusController: AudioFocusController
) {

    val guard = RecorderGuard

    var pending: Future<*>? = null

    fun isNotRecording() = pending == null

    /** Runs a RecordingLoop on the executor that feeds [callback]; the loop reads [pending] under the same lock. */
    @Synchronized
    fun start(callback: AudioCallback) {
        pending = executor.submit(RecordingLoop(this, callback))
    }

    /** Clears pending, so the loop delivers no more, and interrupts it. */
    fun stop() {
        pending?.cancel(true)
        pending = null
    }

}
