/*
 * Adds FLAG_IMMUTABLE to the given PendingIntent flags on Android 12 (API 31) and later. On older
 * versions the flags are returned unchanged.
 */
package jp.co.weltalin.android.apps.transit.util

import android.app.PendingIntent
import android.os.Build

/**
 * PendingIntentのFLAG生成を共通化するユーティリティ。
 */
object PendingIntentFlags {
    /**
     * 指定されたフラグに対して、API 31 以上の場合のみ FLAG_IMMUTABLE を追加する。
     */
    @JvmStatic
    fun addMutableFlag(base: Int): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            base or PendingIntent.FLAG_IMMUTABLE
        } else {
            base
        }
    }
}
