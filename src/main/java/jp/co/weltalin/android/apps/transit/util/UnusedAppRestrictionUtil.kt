/*
 * Starts an asynchronous query for the device's unused-app restriction status and hands the result
 * to UnusedRestrictionDialogTask on the main thread. Nothing is queried if the stored preference
 * flag is already true.
 */
package jp.co.weltalin.android.apps.transit.util

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.content.PackageManagerCompat
import jp.co.weltalin.android.apps.transit.R

/**
 * UnusedAppRestrictionUtil
 * 未使用アプリの権限制限に関するユーティリティクラス
 */
object UnusedAppRestrictionUtil {

    /**
     * 端末の設定で，権限を制限しているのかを判定する
     */
    @JvmStatic
    fun checkUnusedAppRestrictions(activity: Activity?, config: (() -> Unit)?) {
        if (activity == null) return

        val prefs = activity.getSharedPreferences(
            ResourceTimeUtils.getStringRes(R.string.shared_preferences_name),
            Context.MODE_PRIVATE
        )
        val key = ResourceTimeUtils.getStringRes(
            R.string.prefs_unused_app_restriction_dialog_has_shown
        )
        // This method only reads the flag. It never writes it, and passes prefs and key on to the
        // task.
        if (prefs.getBoolean(key, false)) {
            return
        }

        // The task receives the returned future itself. It runs on the main executor once the
        // future completes.
        PackageManagerCompat.getUnusedAppRestrictionsStatus(activity).apply {
            addListener(
                UnusedRestrictionDialogTask(
                    this,
                    activity,
                    prefs,
                    key,
                    config
                ), ContextCompat.getMainExecutor(activity)
            )
        }
    }
}
