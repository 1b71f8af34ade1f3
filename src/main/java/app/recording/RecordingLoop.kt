/*
 * Runs one recording pass on an executor thread. It opens an AudioRecord from the session's
 * config, hands each chunk it reads to the callback, and ends when interrupted or when the session
 * no longer has a pending future. Each chunk is delivered under the session's lock, the same lock
 * RecordingSession.start holds while setting pending. Failures are stored in the callback's
 * recorder as pendingError instead of being thrown. The finally block always releases the recorder
 * and clears pending only if it still holds this loop's future.
 */
package app.recording

import android.media.AudioRecord
import app.audio.AudioCallback
import java.nio.ByteBuffer
import jp.co.weltalin.android.yjvoice2.internal.recorder.AudioRecordException

class RecordingLoop(
    private val session: RecordingSession,
    private val callback: AudioCallback
) : Runnable {

    override fun run() {
        // The future this loop runs in, which the session's start sets while holding the session's lock.
        val future = synchronized(session) { session.pending }
        try {
            val config = session.config

            val audioRecord = AudioRecord(
                config.audioSource,
                config.sampleRate.value,
                config.channelConfig,
                config.audioFormat,
                config.bufferSize
            )

            try {
                // An uninitialized recorder is reported with its state as the error and is never
                // started.
                if (audioRecord.state == AudioRecord.STATE_UNINITIALIZED) {
                    callback.recorder.pendingError =
                        AudioRecordException(
                            audioRecord.state
                        )
                    return
                }

                audioRecord.startRecording()

                callback.recorder.onRecordingStarted()

                val buffer =
                    ByteBuffer.allocateDirect(config.chunkSize)

                while (!Thread.interrupted()) {

                    // Resets the position so each read fills the buffer from index 0.
                    buffer.clear()

                    val read =
                        audioRecord.read(buffer, config.chunkSize)

                    if (read > 0) {

                        val delivered = synchronized(session) {

                            // A cleared pending or a set interrupt flag means the session was
                            // stopped, so no chunk is delivered.
                            if (session.pending == null) return@synchronized false

                            if (Thread.interrupted()) return@synchronized false

                            callback.onData(read, buffer)
                            true
                        }

                        // A cancelled session ends the loop and stops recording normally
                        if (!delivered) break
                    }

                    // A negative result is an error code; the loop returns without calling stop or
                    // onRecordingStopped, and the finally block still releases the recorder.
                    if (read < 0) {
                        callback.recorder.pendingError =
                            AudioRecordException(read)
                        return
                    }
                }

                audioRecord.stop()

                callback.recorder.onRecordingStopped()

            } finally {
                audioRecord.release()
                // A stop and a new start may already have put the next loop's future there.
                synchronized(session) {
                    if (session.pending === future) session.pending = null
                }
            }

        } catch (t: Throwable) {
            callback.recorder.pendingError = t
        }
    }
}
