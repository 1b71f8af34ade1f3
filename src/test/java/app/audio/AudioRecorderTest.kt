package app.audio

import android.app.Activity
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudioRecorderTest {

    @After
    fun clearSource() = ShadowAudioRecord.clearSource()

    @Test
    fun recordedChunksReachTheCallbackAndAreReadBack() {
        // The microphone gives chunks of 7s.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: java.nio.ByteBuffer, size: Int, isBlocking: Boolean): Int {
                for (i in 0 until size) buffer.put(i, 7)
                return size
            }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val executor = Executors.newSingleThreadExecutor()
        val recorder = AudioRecorder(activity, AudioConfig(), executor, null).open()

        val chunk = readAChunkAndClose(recorder, executor)

        assertEquals(3200, chunk.limit())
        assertEquals(7.toByte(), chunk.get(0))
        assertEquals(7.toByte(), chunk.get(3199))
        assertEquals(null, recorder.pendingError)
    }

    @Test
    fun aRecorderClosedAndOpenedAgainWhileTheOldLoopStillReadsRecordsAgain() {
        // The first read waits until let go, so the old loop is still reading when the recorder opens again.
        val reading = CountDownLatch(1)
        val held = AtomicBoolean(true)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: java.nio.ByteBuffer, size: Int, isBlocking: Boolean): Int {
                reading.countDown()
                while (held.get()) Thread.yield()
                for (i in 0 until size) buffer.put(i, 7)
                return size
            }
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val executor = Executors.newSingleThreadExecutor()
        val recorder = AudioRecorder(activity, AudioConfig(), executor, null).open()
        reading.await(5, TimeUnit.SECONDS)
        recorder.close()
        recorder.open()
        held.set(false)

        val chunk = readAChunkAndClose(recorder, executor)

        assertEquals(3200, chunk.limit())
        assertEquals(null, recorder.pendingError)
    }

    /** Reads until the recorder gives a chunk (5 s at most), then closes it and its executor. */
    private fun readAChunkAndClose(recorder: AudioRecorder, executor: ExecutorService): ByteBuffer {
        var chunk = recorder.read(3200)
        val deadline = System.currentTimeMillis() + 5000
        while (chunk.limit() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            chunk = recorder.read(3200)
        }
        recorder.close()
        executor.shutdown()
        return chunk
    }
}
