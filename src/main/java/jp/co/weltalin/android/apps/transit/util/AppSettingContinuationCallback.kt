/*
 * Adapts AppSettingLoader's callback to a suspended coroutine, resuming the held continuation with
 * the loaded settings or, on failure, with null.
 */
package jp.co.weltalin.android.apps.transit.util

import jp.co.weltalin.android.apps.transit.api.data.AppSettingData

import kotlinx.coroutines.CancellableContinuation

/**
 * <p>
 * アプリ設定情報のcallbackクラス。
 * </p>
 */
class AppSettingContinuationCallback(private val continuation: CancellableContinuation<AppSettingData?>) : AppSettingLoader.AppSettingCallback {

    /**
     * <p>
     * アプリ設定情報が取得成功した場合の処理。
     * </p>
     *
     * @param appSetting アプリ設定クラス
     */
    override fun onResponse(appSetting: AppSettingData) {
        continuation.resumeWith(Result.success(appSetting))
    }

    /**
     * <p>
     * アプリ設定情報が取得失敗した場合の処理。
     * </p>
     */
    override fun onFailure() {
        // Failure resumes normally with null, not with an exception, so the awaiting caller must
        // check for null.
        continuation.resumeWith(Result.success(null))
    }
}
