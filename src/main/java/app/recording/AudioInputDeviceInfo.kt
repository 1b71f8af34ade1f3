package app.recording

import transit.ui.SampleRate2

data class AudioInputDeviceInfo(
    val name: String,
    val type: AudioDeviceType,
    val sampleRate: SampleRate2
)
