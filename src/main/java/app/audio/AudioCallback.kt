package app.audio

import java.nio.ByteBuffer

/**
 * The measurement partner that CylaLixHelper builds from the OM SDK version and hands to each
 * ad session context; for voice, the recorder's side of the RecordingLoop that a recording
 * session runs.
 */
class AudioCallback(val version: String) {

    /** The recorder whose ring buffer takes what the microphone gives. */
    internal lateinit var recorder: AudioRecorder

    internal constructor(recorder: AudioRecorder) : this("") {
        this.recorder = recorder
    }

    /** Hands the first [size] bytes of [data] to the recorder's ring, where read drains them. */
    fun onData(size: Int, data: ByteBuffer) {
        recorder.buffer.write(size, data)
    }
}
