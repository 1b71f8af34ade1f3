/*
 * Feeds recorded audio to a reader through a ring AudioBuffer: open starts the RecordingSession
 * with an AudioCallback unless it already records, close stops it, and read copies out the unread
 * bytes. Session start and stop are serialized on the session object, while the unread count is
 * checked and lowered under the lock of the view's buffer. The read-only buffer's position is the
 * read cursor, carried from one read to the next.
 */
package app.audio

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.recording.AudioBuffer
import app.recording.AudioFocusController
import app.recording.RecordingSession
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService

internal class AudioRecorder(
    val context: Activity,
    val audioConfig: AudioConfig,
    executorService: ExecutorService,
    buffer: AudioBuffer?
) :
    Recorder {

    private val session = RecordingSession(audioConfig, executorService, AudioFocusController(context))

    // Default buffer holds 20000 ms of audio.
    internal val buffer = buffer ?: AudioBuffer(
        ByteBuffer.allocateDirect(
            (audioConfig.sampleBit.value / 8L * audioConfig.sampleRate.value * 20000 / 1000).toInt()
        ).apply { rewind() }
    )

    private val format = Recorder.AudioFormat(audioConfig.sampleRate, audioConfig.sampleBit)
    private val onOpened: () -> Unit = EmptyOpenedAction
    private val onClosed: () -> Unit = EmptyClosedAction

    var pendingError: Throwable? = null

    /** Called by the RecordingLoop once the microphone records; the ring is already in place. */
    fun onRecordingStarted() = Unit

    /** Called by the RecordingLoop once the microphone stops: gives back any audio focus held. */
    fun onRecordingStopped() = this.session.focusController.abandonFocus()

    override fun close() {
        synchronized(this.session) {
            this.session.stop()
        }
        this.onClosed.invoke()
    }

    /**
     * Starting only when not recording means a second open does not start another session; returns
     * this for chaining.
     */
    override fun open(): AudioRecorder {
        synchronized(this.session) {
            if (this.session.isNotRecording()) {
                this.session.start(AudioCallback(this))
            }
        }

        this.onOpened.invoke()
        return this
    }

    override fun checkPermission() {

        val result = ContextCompat.checkSelfPermission(this.context, Manifest.permission.RECORD_AUDIO)
        if (result != PackageManager.PERMISSION_GRANTED) {
            throw IllegalStateException()
        }
    }

    override fun getFormat(): Recorder.AudioFormat = this.format

    override fun read(size: Int): ByteBuffer {
        val buffer = ByteBuffer.allocateDirect(size)

        // A stored error is thrown before any copy and is not cleared here, so later reads throw
        // it again.
        this.pendingError?.let { throw it }

        val readOnlyBufferView = this.buffer.readOnlyView
        val owner = readOnlyBufferView.owner

        // With no unread bytes the result is an empty buffer rather than a wait.
        if (owner.read <= 0) {
            buffer.position(0)
            buffer.limit(0)
            return buffer
        }

        val limit =
            synchronized(readOnlyBufferView.buffer) {
                // Copies at most the request: 5000 unread bytes and a size of 3200 give 3200.
                val readLength = minOf(owner.read, buffer.remaining())
                buffer.limit(buffer.position() + readLength)
                buffer.remaining()
            }

        val end = limit + readOnlyBufferView.readOnlyBuffer.position()

        buffer.mark()

        // Wrap-around: with capacity 640000, position 638000 and 3200 to copy, the first put takes
        // the 2000 tail bytes, then the remaining 1200 come from the ring's start.
        if (end > readOnlyBufferView.readOnlyBuffer.capacity()) {
            buffer.put(readOnlyBufferView.readOnlyBuffer)
            readOnlyBufferView.readOnlyBuffer.position(0)
            readOnlyBufferView.readOnlyBuffer.limit(buffer.remaining())
            buffer.put(readOnlyBufferView.readOnlyBuffer)
        } else {
            readOnlyBufferView.readOnlyBuffer.limit(end)
            buffer.put(readOnlyBufferView.readOnlyBuffer)
        }

        buffer.reset()
        // Restores the full limit so the next read's tail copy runs to the ring's end.
        readOnlyBufferView.readOnlyBuffer.limit(readOnlyBufferView.readOnlyBuffer.capacity())
        synchronized(readOnlyBufferView.buffer) { owner.read -= limit }


        buffer.position(0)
        buffer.limit(limit)

        return buffer
    }

}
