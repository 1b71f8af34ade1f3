/*
 * Bundles recording parameters and derives the AudioRecord encoding, the byte size of one
 * pitchTime chunk and a capture buffer size, whose platform query and failure wait until first
 * use.
 */
package app.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import jp.co.weltalin.android.yjvoice2.internal.recorder.AudioRecordException
import jp.co.weltalin.android.yjvoice2.recognizer.upstream.AudioFocusMode
import jp.co.weltalin.android.yjvoice2.recognizer.vo.SampleBit
import jp.co.weltalin.android.yjvoice2.recognizer.vo.SampleRate

data class AudioConfig(
    val sampleRate: SampleRate = SampleRate.SampleRate16000,
    val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
    val sampleBit: SampleBit = SampleBit.SampleBit16,
    val pitchTime: Int = 100,
    val audioSource: Int = MediaRecorder.AudioSource.VOICE_RECOGNITION,
    var audioFocusMode: AudioFocusMode = AudioFocusMode.withPlay
) {

  val audioFormat =
      when (sampleBit) {
        SampleBit.SampleBit16 -> AudioFormat.ENCODING_PCM_16BIT
        SampleBit.SampleBit8 -> AudioFormat.ENCODING_PCM_8BIT
      }

  /** Bytes of audio in one pitch time. */
  val chunkSize: Int = (sampleBit.value / 8L * sampleRate.value * pitchTime / 1000).toInt()

  val bufferSize: Int by lazy {
    val bufSize =
        AudioRecord.getMinBufferSize(sampleRate.value, channelConfig, audioFormat).also {
          // Negative results are platform error codes, raised here.
          if (it < 0) throw AudioRecordException(it)
        }
    // Example: sampleBit.value 16, sampleRate.value 16000 and pitchTime 100 give chunkSize 2 ×
    // 16000 × 100 / 1000 = 3200; with a platform minimum of 1280 this is 3200 × 2 = 6400.
    java.lang.Math.max(chunkSize, bufSize) * 2
  }
}
