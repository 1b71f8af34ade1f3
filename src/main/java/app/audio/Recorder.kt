package app.audio

import java.io.Closeable
import java.nio.ByteBuffer
import jp.co.weltalin.android.yjvoice2.recognizer.vo.SampleBit
import jp.co.weltalin.android.yjvoice2.recognizer.vo.SampleRate

/** Audio in. */
internal interface Recorder : Closeable {
  /**
   * Carries only rate and bit depth. Channel configuration and pitch time stay in AudioConfig, so
   * readers of this format never see them.
   */
  class AudioFormat(val sampleRate: SampleRate, val sampleBit: SampleBit)

  /**
   * get audio format.
   *
   * @return Audio format
   */
  fun getFormat(): AudioFormat

  /**
   * open recognizer stream.
   *
   * @return See [AudioRecorder].
   */
  fun open(): AudioRecorder


  /**
   * read data for recognizer.
   *
   * @param size data size to read.
   */
  fun read(size: Int): ByteBuffer

  /**
   * Check the recording permission has been granted to the app. If permission is not granted throw
   * an IllegalStateException.
   */
  fun checkPermission()
}
