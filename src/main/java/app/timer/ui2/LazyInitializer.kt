/*
 * Supplies values for lazy properties, chosen by the integer type: type 0 creates a
 * TimerAlarmScheduler from the host's context, and other types join a randomly chosen message with
 * a title.
 */
package app.timer.ui2

import jp.co.weltalin.android.apps.transit.ui.viewmodel.TransitAppealViewModel
import timer.alarm.TimerAlarmScheduler
import push.DailyMelriBexParser
import kotlin.random.Random

/**
 * 遅延プロパティの初期化と参照操作をカプセル化して呼び起こす
 *
 * @param target 遅延参照したいプロパティを持つインスタンス
 * @param type 遅延参照したいプロパティごとに異なる引数
 */
class LazyInitializer(
    val target: Any,
    val type: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            // アラーム管理
            0 -> {
                TimerAlarmScheduler((target as SkinHostActivity).requireContext())
            }
            // ランダムに選んだ文字列と分割番号を連結する
            else -> {
                val title = (target as TransitAppealViewModel).lazyPrivacyPolicy.value
                val random = Random.Default
                val messages = DailyMelriBexParser.lazySecond.value
                // nextInt(size) picks an index from 0 until size; for example, three messages give
                // 0, 1 or 2. The title is appended after the chosen message.
                val message = messages[random.nextInt(messages.size)]
                message + title
            }
        }
    }
}
