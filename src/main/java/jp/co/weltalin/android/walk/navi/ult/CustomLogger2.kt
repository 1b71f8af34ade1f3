/*
 * Sends click and event logs through a CustomLogSender chosen by screen name. getSender looks the
 * name up in the shared LogSenderCache.senders map and stores a new sender there on first use, so
 * every logger with the same screen name reuses one sender. The companion helpers go through
 * getSender and send nothing when the screen name is empty.
 */
package jp.co.weltalin.android.walk.navi.ult

import android.content.Context
import app.yw.link.LogSenderCache
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogSender

class CustomLogger2(
    val context: Context,
    val customLoggerParameter: YWCustomLoggerParameter
) {
    private val customLogList = CustomLogList<Any>()

    /**
     * 画面名ごとにキャッシュされた送信者を返す。画面名が空の場合は null
     */
    fun getSender(): CustomLogSender? {
        val screenName = customLoggerParameter.screenName
        if (screenName.isEmpty()) {
            return null
        }
        val senders = LogSenderCache.senders
        var sender = senders[screenName]
        if (sender == null) {
            sender = CustomLogSender(context)
            senders[screenName] = sender
        }
        return sender
    }

    companion object {
        /**
         * togoal のクリックログを送信する
         */
        @JvmStatic
        fun logGoalClick(logger: CustomLogger2, label: String?) {
            // Category "togoal", "0" and an empty map are fixed here; only the label varies, and
            // it may be null.
            logger.getSender()?.logClick(
                "togoal",
                label,
                "0",
                hashMapOf()
            )
        }
        /**
         * event を送信する
         */
        @JvmStatic
        fun logEvent(logger: CustomLogger2, eventName: String, params: HashMap<String, String>) {
            logger.getSender()?.logEvent(eventName, params)
        }
    }
}
