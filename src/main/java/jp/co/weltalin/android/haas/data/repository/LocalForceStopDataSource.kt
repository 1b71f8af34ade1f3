/*
 * Serves the stored force-stop JSON while the last check is at most one hour old, and reports null
 * otherwise so the caller fetches again.
 */
package jp.co.weltalin.android.haas.data.repository

import android.content.Context
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.silop.util.SystemWrapper
import jp.co.weltalin.android.haas.data.ForceStopApiResponse
import jp.co.weltalin.android.haas.data.SdkPreferences

/**
 * 強制停止情報を扱うLocal Datasource
 */
class LocalForceStopDataSource(val context: Context) {

    private val preferences: SdkPreferences = SdkPreferences(this.context)

    /** 強制停止情報の取得 */
    fun get(): ForceStopApiResponse? {
        // 前回チェック時間から一定時間経過していなければAPIチェックしない
        return if (SystemWrapper.currentTimeMillis() - preferences.lastForceStopCheckedTime > TIMEOUT_FORCE_STOP_CHECK) {
            // Example: 3,600,001 ms since the last check exceeds the 3,600,000 ms limit and yields
            // null, while exactly 3,600,000 ms still returns the cache.
            null
        } else {
            // This may itself be null when nothing has been stored yet.
            preferences.forceStopJson
        }
    }

    companion object {
        private val TIMEOUT_FORCE_STOP_CHECK = TimeUnit.HOURS.toMillis(1)
    }
}
