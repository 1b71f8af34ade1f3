package app.recording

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

}
