/*
 * Holds one AudioEncoder, created at construction with the "flac" codec name and the sample rate's
 * numeric value.
 */
package voice.encode

import jp.co.weltalin.android.yjvoice.audiocodec.AudioEncoder
import jp.co.weltalin.android.yjvoice2.recognizer.vo.SampleBit
import jp.co.weltalin.android.yjvoice2.recognizer.vo.SampleRate

class FlacEncoderHolder(sampleRate: SampleRate, sampleBit: SampleBit) {
	/**
	 * Only sampleRate reaches the encoder.
	 */
	val encoder = AudioEncoder("flac", sampleRate.value)
}
