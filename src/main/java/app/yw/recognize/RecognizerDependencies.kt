/*
 * Bundles what an AudioStreamRecognizer needs: app data, recognizer state, HTTP accessor,
 * preference persistence, client settings, device info and audio focus state. RecognizerFactory
 * builds one for each recognizer it creates.
 */
package app.yw.recognize

import app.recording.AudioState
import com.google.android.gms.internal.ads.p21
import jp.co.weltalin.android.yjvoice2.recognizer.persistance.SharedPreferencesAccessorHolder
import client.ClientSettings
import device.DeviceInfo
import state.RecognizerState

class RecognizerDependencies(
    val appData: ApplicationData,
    val settings: RecognizerState,
    val httpClient: p21,
    val persistence: SharedPreferencesAccessorHolder,
    val scheduler: ClientSettings,
    val authProvider: DeviceInfo,
    val audioFocus: AudioState
)
