/*
 * Runs one of three actions on a LifecycleLoggingActivity, chosen by the integer type, and returns
 * the result as Any? so callers can hold the action as a plain function value. Type 0 reads an int
 * extra, type 1 finishes the screen, and any other value builds a GuidPushRegistration. Each
 * branch casts target to a different subclass, so a mismatched target throws ClassCastException on
 * invoke.
 */
package app.timer.ui

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.IcCardReaderActivity
import jp.co.weltalin.android.apps.transit.ui.activity.LifecycleLoggingActivity
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersMelreNoMelribexActivity
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingSkinActivity
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import push.GuidPushRegistration

/**
 * ライフサイクルロギング対応Activityの処理をカプセル化して呼び起こす
 *
 * @param target 処理を実行するActivity
 * @param type Activityの処理ごとに異なる引数
 */
class ActivityAction(
    val target: LifecycleLoggingActivity,
    val type: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The extra key comes from a string resource, and an absent extra yields the default 0.
        return when (type) {
            // リクエストコード
            0 -> {
                (target as SettingSkinActivity).intent.getIntExtra(
                    target.getString(R.string.key_req_code),
                    0
                )
            }
            // 画面を閉じる
            1 -> {
                (target as IcCardReaderActivity).finish()
            }
            // トークン情報
            else -> {
                val a = target as OthersMelreNoMelribexActivity
                val yToken = YJLoginUtil.getTokenInfo(a)
                val deviceId: String = YJLoginUtil.getGuid(a)
                GuidPushRegistration(yToken, deviceId, 0)
            }
        }
    }
}
