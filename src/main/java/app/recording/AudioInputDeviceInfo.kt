/*
 * Holds a device's name, type and sample rate, compared field by field.
 */
package app.recording

import jp.co.weltalin.android.yjvoice2.recognizer.vo.SampleRate

data class AudioInputDeviceInfo(
    val name: String,
    val type: AudioDeviceType,
    val sampleRate: SampleRate
)
