/*
 * Builds a "speex" AudioEncoder from the sample rate and keeps the seconds value as bitRate and as
 * the size of a ResultCache.
 */
package voice.encode

import jp.co.weltalin.android.walk.navi.navikit.core.ResultCache
import jp.co.weltalin.android.yjvoice.audiocodec.AudioEncoder
import jp.co.weltalin.android.yjvoice2.recognizer.vo.SampleBit
import jp.co.weltalin.android.yjvoice2.recognizer.vo.SampleRate

class SpeexEncoderHolder(sampleRate: SampleRate, sampleBit: SampleBit, seconds: Int) {

	val encoder = AudioEncoder("speex", sampleRate.value)

	val bitRate = seconds

	val buffer: ResultCache = ResultCache(seconds)
}
