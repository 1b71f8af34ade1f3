package voice.encode

import jp.co.weltalin.android.yjvoice.audiocodec.AudioEncoder
import jp.co.weltalin.android.yjvoice2.recognizer.vo.SampleBit
import jp.co.weltalin.android.yjvoice2.recognizer.vo.SampleRate

class FlacEncoderHolder(sampleRate: SampleRate, sampleBit: SampleBit) {
	/**
	 * Only sampleRate reaches the encoder; the last argument is fixed at 4.
	 */
	val encoder = AudioEncoder("flac", sampleRate.value, 4)
}
