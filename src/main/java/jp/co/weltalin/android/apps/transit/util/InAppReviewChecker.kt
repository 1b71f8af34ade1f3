/*
 * Decides whether to offer the in-app review dialog. It suspends until AppSettingLoader answers
 * and then reads the setting's flag; a failed load, or a flag that is null or false, gives false.
 */
package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.BaseApplication
import jp.co.weltalin.android.apps.transit.api.data.AppSettingData
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * API応答に基づき、Google Play In-App Review ダイアログを表示するかどうかを判定します。
 */
class InAppReviewChecker(
    val appContext: BaseApplication,
) {
    suspend fun shouldShowInAppReview(): Boolean {
        // Cancelling the coroutine does not cancel the loader; a later resume is ignored.
        val appSettings = suspendCancellableCoroutine<AppSettingData?> { continuation ->
            AppSettingLoader.loadAppSetting(appContext, object : AppSettingLoader.AppSettingCallback {
                override fun onResponse(data: AppSettingData) = continuation.resume(data)
                override fun onFailure() = continuation.resume(null)
            })
        }
        val reviewData = appSettings ?: return false
        return reviewData.shouldShowInAppReview == true
    }
}
