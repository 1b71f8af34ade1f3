/*
 * Sends non-empty messages to the Firebase Crashlytics log, optionally prefixed by a tag and an
 * underscore.
 */
package jp.co.weltalin.android.apps.transit.util

import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Crashlyticsへログを送信する
 */
object CrashlyticsLogger {

    /**
     * ログ送信
     * @param log クラッシュレポートに含めるメッセージ
     */
    @JvmStatic
    fun log(log: String?) {
        // Null and empty messages are dropped, so log is non-null when the !! below runs.
        if (TextUtils.isEmpty(log)) {
            return
        }

        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        firebaseCrashlytics.log(log!!)
    }

    /**
     * ログ送信
     * @param tag クラッシュレポートに含めるメッセージのprefix
     * @param log クラッシュレポートに含めるメッセージ
     */
    @JvmStatic
    fun logWithTag(tag: String?, log: String?) {
        if (TextUtils.isEmpty(log)) {
            return
        }

        // A null tag becomes empty: tag "Net" with log "fail" sends "Net_fail", and a null tag
        // sends "_fail".
        log("${tag ?: ""}_$log")
    }
}
