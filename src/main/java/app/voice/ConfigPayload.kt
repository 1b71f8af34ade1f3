/*
 * Groups the four sections that ConfigApiParams writes into the config JSON.
 */
package app.voice

import com.google.android.gms.internal.ads.e13

class ConfigPayload(
    val audioFormat: e13,
    val application: AppInfo,
    val device: DeviceInfo,
    val recognizerConf: RecognizerOptions
)
