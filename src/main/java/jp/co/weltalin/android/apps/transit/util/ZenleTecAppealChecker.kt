/*
 * Decides whether to show an appeal. It reads a display count, a last display date and an
 * install-first version from shared preferences once, at construction. invoke loads app settings
 * by wrapping a callback in a suspending continuation, and returns false unless the settings
 * request the appeal. It then returns true in two cases: an updated install that has never shown
 * the appeal and has no registered features, or a last display two weeks or more ago, fewer than
 * three displays and no registered features. These preference values are not written here, so they
 * stay as loaded for the life of the instance.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.Context
import jp.co.weltalin.android.apps.transit.BaseApplication
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.AppSettingData
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationSource
import kotlinx.coroutines.suspendCancellableCoroutine

class ZenleTecAppealChecker(
    private val context: BaseApplication,
    private val zenleTecRepository: RegistrationSource
) {
    private val displayCount: Int
    private val displayDate: Long
    private val installFirstVersion: Int

    init {
        val sharedPreferences = context.getSharedPreferences(
            context.getString(R.string.shared_preferences_name),
            Context.MODE_PRIVATE
        )

        // Missing keys default to 0, 0 and -1, so an appeal that was never shown reads count 0 and
        // date 0.
        displayCount = sharedPreferences.getInt(KEY_DISPLAY_COUNT, 0)
        displayDate = sharedPreferences.getLong(KEY_DISPLAY_DATE, 0L)
        installFirstVersion = sharedPreferences.getInt(
            context.getString(R.string.prefs_install_first_version),
            -1
        )
    }

    @Suppress("ReturnCount")
    suspend operator fun invoke(): Boolean {
        val data = suspendCancellableCoroutine<AppSettingData?> { cont ->
            AppSettingLoader.loadAppSetting(
                context,
                AppSettingContinuationCallback(cont)
            )
        }
        val shouldZenleTecAppeal: Boolean = data?.shouldZenleTecAppeal ?: false
        if (!shouldZenleTecAppeal) {
            return false
        }

        if (displayCount == 0) {
            val registeredFeatures = zenleTecRepository.getFeatures()
            if (registeredFeatures.isNullOrEmpty()) {
                // インストールファーストバージョンと現在のバージョンが一致しない場合はアップデートなので表示する
                if (installFirstVersion != AppUtil.getVersionCode(context)) {
                    return true
                }
            }
        }

        // A date of 0 means no display was recorded, so the two-week rule cannot apply.
        if (displayDate == 0L) {
            return false
        }

        // 表示から2週間以上経過の判定
        val elapsed = System.currentTimeMillis() - displayDate
        // Fourteen days in milliseconds is 1,209,600,000, which fits in an Int. A display 15 days
        // ago with count 2 passes this check; count 3 does not.
        if (elapsed >= 14 * 24 * 60 * 60 * 1000 && displayCount < MAX_DISPLAY_COUNT) {
            val registeredFeatures = zenleTecRepository.getFeatures()
            if (registeredFeatures.isNullOrEmpty()) {
                return true
            }
        }

        return false
    }

    companion object {
        private const val KEY_DISPLAY_COUNT = "registration_rail_appeal_display_count"
        private const val KEY_DISPLAY_DATE = "registration_rail_appeal_display_date"
        private const val MAX_DISPLAY_COUNT = 3
    }
}
