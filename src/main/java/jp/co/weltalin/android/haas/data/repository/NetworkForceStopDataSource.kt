/*
 * Fetches force-stop information from ForceStopApi with a conditional If-Modified-Since request
 * and keeps the result in SdkPreferences. get reads the stored Last-Modified value and passes it
 * to getForceStop. It then updates the cached JSON, header and check time according to the
 * response code. getForceStop turns the HTTP response, or any thrown failure, into a triple of
 * code, header and body.
 */
package jp.co.weltalin.android.haas.data.repository

import android.content.Context
import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.silop.util.SystemWrapper
import jp.co.weltalin.android.haas.data.ForceStopApi
import jp.co.weltalin.android.haas.data.ForceStopApiResponse
import jp.co.weltalin.android.haas.data.SdkPreferences

/**
 * 強制停止情報を扱うNetwork Datasource
 */
class NetworkForceStopDataSource(val context: Context) {

    private val preferences: SdkPreferences = SdkPreferences(this.context)

    /**
     * 強制停止情報の取得
     */
    suspend fun get(): ForceStopApiResponse? {
        var response: ForceStopApiResponse?

        // 初回はレスポンスが空なのでLastModifiedをクリア
        if (preferences.forceStopJson == null) {
            // Without stored JSON the request must be unconditional, since a 304 would leave
            // nothing to return.
            preferences.forceStopLastModifiedHeader = null
        }
        val lastModified = preferences.forceStopLastModifiedHeader

        // 制御情報API実行
        val (responseCode, newLastModified, newResponse) = getForceStop(lastModified)

        // Every branch stamps the check time, so LocalForceStopDataSource serves the cache for the
        // next hour even after a failed request.
        when (responseCode) {
            200 -> {
                // 強制停止情報を保存
                preferences.forceStopJson = newResponse
                preferences.forceStopLastModifiedHeader = newLastModified
                preferences.lastForceStopCheckedTime = SystemWrapper.currentTimeMillis()
                // A 200 with no body stores and returns null.
                response = newResponse
            }
            304 -> {
                // Not Modifiedの場合
                preferences.lastForceStopCheckedTime = SystemWrapper.currentTimeMillis()
                response = preferences.forceStopJson
            }
            else -> {
                // error か何か
                // LastModifiedを破棄
                preferences.forceStopLastModifiedHeader = null
                preferences.lastForceStopCheckedTime = SystemWrapper.currentTimeMillis()
                // Code 0 from a request that threw also lands here, and the cached JSON, possibly
                // null, is still returned.
                response = preferences.forceStopJson
            }
        }
        return response
    }

    /**
     * API実行
     *
     * @param ifModifiedSince
     *   If-Modified-Since指定文字列
     * @return レスポンスコード、Last-Modified、レスポンス
     */
    @VisibleForTesting
    internal suspend fun getForceStop(ifModifiedSince: String?): Triple<Int, String?, ForceStopApiResponse?> {
        val response = try {
            ForceStopApi.getForceStop(ifModifiedSince)
        } catch (e: Throwable) {
            SdkLog.warn(TAG, "request failed.", e)
            // Code 0 marks a request that threw, so get treats it as an error.
            return Triple(0, null, null)
        }
        val raw = response.raw()
        val code = raw.code
        val body: ForceStopApiResponse? = response.body()
        // OkHttp header lookup ignores case, and the value is null when the server sent no
        // Last-Modified.
        val modified = raw.headers["last-modified"]

        SdkLog.debug(TAG, "code $code, modified = $modified, body=$body")
        return Triple(code, modified, body)
    }

    companion object {
        private const val TAG = "NetworkForceStopDataSource"
    }
}
