/*
 * Decides whether to show an appeal through a chain of gates, each able to return false: a
 * preference flag, notification permission and channel, the rail bundle, registration, a per-user
 * flag, and last the app setting's display percent drawn against a random number, which is the
 * only suspending step.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import jp.co.weltalin.android.apps.transit.BaseApplication
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.AppSettingData
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.suspendCancellableCoroutine

class MelreNoAppealChecker(
) {
    suspend fun shouldShowAppeal(
        application: BaseApplication,
        preferences: SharedPreferences,
        util: MelreNoSharedPrefUtil,
        random: Random
    ): Boolean {
        // Defaults to true, so a missing preference does not block the appeal.
        if (!preferences.getBoolean(ResourceTimeUtils.getStringRes(R.string.prefs_daily_push_appeal_show), true)) {
            return false
        }
        // 通知が許可されていなければ出さない
        if (!NotificationManagerCompat.from(application).areNotificationsEnabled()) {
            return false
        } else if (!NotificationUtil.isChannelEnabled(application, "melribex_daily_push")) {
            return false
        }
        val pair = MessageUtils.loadRailBundle(application)
        if (!(pair.first as Boolean) || pair.second == null) {
            return false
        } else if (util.isRegistered()) {
            return false
        }
        val sharedPreferences = application.getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.pref_name_daily_push_returning), 0)
        var hasCachedSetting = false
        val guid = YJLoginUtil.getGuid(application)
        val json = Gson()
        if (sharedPreferences.getString(guid, null) != null) {
            return false
        }
        val cached = AppSettingLoader.readCachedAppSetting(application)
        // Taken before the load below, so it records whether a setting was cached beforehand.
        if (cached != null) hasCachedSetting = true
        val appSettingData: AppSettingData? = suspendCancellableCoroutine { continuation ->
            AppSettingLoader.loadAppSetting(application, AppSettingContinuationCallback(continuation))
        }
        if (appSettingData == null) {
            return false
        } else if (hasCachedSetting && appSettingData.melreNoAppealDisplayPercent == null) {
            return false
        }
        // 抽選結果に応じて出すか判定
        val intValue = appSettingData.melreNoAppealDisplayPercent ?: 100
        if (intValue <= 0) {
            return false
        } else if (intValue < random.nextInt(1, 101)) {
            return false
        }

        return true
    }
}
