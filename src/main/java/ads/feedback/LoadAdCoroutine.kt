/*
 * Requests an ad after a 50 ms delay unless the device is locked; when locked it logs a warning,
 * reports NOT_IN_FOREGROUND to the loader and sends no request. The top-level loadAd builds a new
 * instance and runs it.
 */
package ads.feedback

import ads.model.AdErrorInfo
import ads.network.AdRequestData
import ads.network.MainThreadPoster
import ad.sdk.core.AdLogger
import jp.co.weltalin.android.ads.data.YJAdErrorCode
import kotlinx.coroutines.delay

internal class LoadAdCoroutine(private val loader: AdLoader, private val request: AdRequestData) {

    // 広告リクエストコルーチン
    suspend fun run() {
        delay(50)
        // 端末のロック状態チェック
        if (loader.keyguardManager.isKeyguardLocked) {
            AdLogger.logWarning(YJAdErrorCode.NOT_IN_FOREGROUND.message)
            loader.notifyError(AdErrorInfo(YJAdErrorCode.NOT_IN_FOREGROUND.code, YJAdErrorCode.NOT_IN_FOREGROUND.message))
            // Returning here means no ad request is posted.
            return
        }
        MainThreadPoster.requestAd(request)
    }

}

/** LoadAdCoroutine's run under the name AdLoader calls. */
internal suspend fun loadAd(loader: AdLoader, request: AdRequestData) = LoadAdCoroutine(loader, request).run()
