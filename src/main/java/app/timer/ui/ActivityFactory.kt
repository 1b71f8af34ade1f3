/*
 * Builds an object or runs a step for a LifecycleLoggingActivity, chosen by the integer type, and
 * exposes it as a no-argument function returning Any?. Type 0 creates a SkinDatabase. Type 1
 * performs a back press and then the activity's own back callback. Any other type builds a
 * MelreNoSharedPrefUtil over a preference file chosen by direction and keyed by the device GUID.
 * Each branch casts target to a different activity subclass, so a mismatched pairing throws
 * ClassCastException when invoked.
 */
package app.timer.ui

import android.content.Context.MODE_PRIVATE
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.db.SkinDatabase
import jp.co.weltalin.android.apps.transit.ui.activity.IcCardReaderActivity
import jp.co.weltalin.android.apps.transit.ui.activity.LifecycleLoggingActivity
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersMelreNoMelribexActivity
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingSkinActivity
import jp.co.weltalin.android.apps.transit.util.MelreNoSharedPrefUtil
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

/**
 * ライフサイクルロギング対応Activityで利用するインスタンスの生成や処理を
 * カプセル化して呼び起こす
 *
 * @param target 処理を実行するActivity
 * @param type 処理ごとに異なる引数
 */
class ActivityFactory(
    val target: LifecycleLoggingActivity,
    val type: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            // スキンデータベースアクセス
            0 -> {
                SkinDatabase(target as SettingSkinActivity)
            }
            // 戻る操作
            1 -> {
                // The back press goes through onBackPressedDispatcher first, and only then is
                // ultHandler.onBack invoked on the same activity.
                val a = (target as IcCardReaderActivity).apply {
                    onBackPressedDispatcher.onBackPressed()
                }
                a.ultHandler.onBack.invoke()
                // Unit is returned explicitly, so the branch result does not depend on what onBack
                // returns.
                Unit
            }
            // 毎日プッシュ用プリファレンスアクセス
            else -> {
                val a = target as OthersMelreNoMelribexActivity
                // An absent extra defaults to true, so the going preference file is used unless
                // the intent explicitly carries false.
                val isGoing = a.intent.getBooleanExtra(
                    ResourceTimeUtils.getStringRes(R.string.key_is_going),
                    true
                )
                // 行き/帰りで参照するプリファレンスを切り替える
                val pref = a.getSharedPreferences(
                    ResourceTimeUtils.getStringRes(
                        if (isGoing) {
                            R.string.pref_name_daily_push_going
                        } else {
                            R.string.pref_name_daily_push_returning
                        }
                    ),
                    MODE_PRIVATE
                )
                val deviceId: String = YJLoginUtil.getGuid(a)
                MelreNoSharedPrefUtil(pref, deviceId)
            }
        }
    }
}
