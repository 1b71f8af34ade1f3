/*
 * Gathers helpers for transfer alarms and countdown timer notifications. getAlarmState checks
 * do-not-disturb and the ringer mode to tell whether an alarm can sound. AlarmNotificationHelper
 * turns a saved route search and alarm bundle into notification text plus an intent that reopens
 * Transit on that result, builds the timer and alarm-registration-error notifications, and asks
 * for the exact alarm permission on Android 12 and later. Delete actions go back through
 * createCancelIntent to AlarmReceiver with the is_cancel and service extras, which the activity
 * intents also carry when a service is given.
 */
package jp.co.weltalin.android.apps.transit.util

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity

import app.ad.size.HtmlTextViews.Companion.setHtmlText
import app.dialogs.CustomTitleDialogBuilder

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.alarm.AlarmReceiver
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData
import jp.co.weltalin.android.apps.transit.ui.activity.AlarmSet
import jp.co.weltalin.android.apps.transit.ui.activity.PermissionDialogListener
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils

object AlarmUtil {

    /**
     * Checks the do-not-disturb filter before the ringer mode, so a device with both set reports
     * SilentMode. Only INTERRUPTION_FILTER_ALL and INTERRUPTION_FILTER_ALARMS pass the first
     * check; a priority-only or none filter returns SilentMode. A null service or filter skips
     * that check, and RINGER_MODE_VIBRATE still counts as Available.
     */
    @JvmStatic
    fun getAlarmState(activity: AlarmSet): AlarmState {
        // currentInterruptionFilter exists from API 23, so older devices go straight to the ringer
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val notificationManager =
                activity.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            val interruptionFilter = notificationManager?.currentInterruptionFilter
            if (interruptionFilter != null && interruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL && interruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALARMS) {
                // サイレントモードの場合
                return AlarmState.SilentMode
            }
        }

        // 端末のサイレントモードがOFFの場合は次の判定に
        val audioManager = (activity.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)
        val ringerMode = audioManager?.ringerMode
        if (ringerMode != null && ringerMode == AudioManager.RINGER_MODE_SILENT) {
            // 端末のサイレントモードがONの場合
            return AlarmState.RingModeSilent
        }

        // 前面に通知ができてアラームも鳴動する場合
        return AlarmState.Available
    }

    /**
     * Result of getAlarmState; SilentMode comes from the do-not-disturb filter and RingModeSilent
     * from the ringer mode.
     */
    enum class AlarmState {
        Available,
        RingModeSilent,
        SilentMode,
    }

    /**
     * Everything buildAlarmParam produces for one alarm: notifyId is the alarm id, message is the
     * built text, and imakokoIntent is the same intent that contentIntent wraps.
     */
    data class NotificationParam(
        val notifyId: Int,
        val title: String,
        val message: StringBuilder,
        val contentIntent: PendingIntent,
        val imakokoIntent: Intent?,
    )

    object AlarmNotificationHelper {

        /**
         * アラーム通知のパラメータを作成
         *
         * @param context 通知を作成するためのコンテキスト
         * @param service アラーム登録に使ったサービス
         */
        fun buildAlarmParam(
            bundle: Bundle,
            conditionData: ConditionData,
            results: NaviSearchData,
            context: Context,
            service: Intent?,
            alarmId: Int,
        ): NotificationParam {
            // 0. 初期化
            val title = ResourceTimeUtils.getStringRes(R.string.app_name_short)
            val stationName = bundle.getString(ResourceTimeUtils.getStringRes(R.string.key_station_name)) ?: ""
            val minutes = bundle.getInt(ResourceTimeUtils.getStringRes(R.string.key_minutes))
            val type = bundle.getInt(ResourceTimeUtils.getStringRes(R.string.key_type))
            // Bundle.getInt yields 0 for a missing key, so a missing position selects the first
            // edge.
            val position = bundle.getInt(ResourceTimeUtils.getStringRes(R.string.key_position))
            // Only the first route is read, and position must be a valid index into its edges or
            // this throws.
            val segment = results.routes.get(0).edges[position]

            // The message starts with the station name (empty when absent), then the start or goal
            // label and the minutes-before text, all on the first line; each later section begins
            // with a newline. A start alarm 5 minutes ahead reads station name, start label, then
            // the minutes text formatted with 5.
            val message = StringBuilder(stationName)

            // 乗車駅or降車駅の文言を追加
            if (type == ResourceTimeUtils.getInteger2(R.integer.alarm_type_start)) {
                message.append(ResourceTimeUtils.getStringRes(R.string.label_start_name))
            } else {
                message.append(ResourceTimeUtils.getStringRes(R.string.label_goal_name))
            }
            // 何分前かを追加
            message.append(ResourceTimeUtils.formatString(R.string.alarm_minutes_message, minutes))

            // 次の路線と行き先
            if (!TextUtils.isEmpty(segment.railDispName)) {
                message.append("\n").append(ResourceTimeUtils.getStringRes(R.string.label_next_line)).append(segment.railDispName)
                if (!TextUtils.isEmpty(segment.destination)) {
                    message.append("  ").append(segment.destination)
                }
            }

            // 発着番線
            if (!TextUtils.isEmpty(segment.departureTrackNumber) || !TextUtils.isEmpty(segment.arrivalTrackNumber)) {
                // One newline serves both tracks so they share a line, e.g. departure 3 and
                // arrival 5 give 3 plus its label, an arrow, then 5 plus its label.
                message.append("\n")
            }
            // 発車番線
            if (!TextUtils.isEmpty(segment.departureTrackNumber)) {
                message.append(segment.departureTrackNumber)
                // Bus segments use the bus wording for the track label, other traffic the train
                // wording.
                if (NaviRouteUtils.isBusType(segment.traffic)) {
                    message.append(ResourceTimeUtils.getStringRes(R.string.label_departure_track_bus))
                } else {
                    message.append(ResourceTimeUtils.getStringRes(R.string.label_departure_track))
                }

                if (!TextUtils.isEmpty(segment.arrivalTrackNumber)) {
                    // The arrow is added only when an arrival track follows.
                    message.append(" \u2192 ")
                }
            }
            // 到着番線
            if (!TextUtils.isEmpty(segment.arrivalTrackNumber)) {
                message.append(segment.arrivalTrackNumber)
                if (NaviRouteUtils.isBusType(segment.traffic)) {
                    message.append(ResourceTimeUtils.getStringRes(R.string.label_arrival_track_bus))
                } else {
                    message.append(ResourceTimeUtils.getStringRes(R.string.label_arrival_track))
                }
            }

            // 　　推奨のりば情報
            val ridingList = segment.RidingPosition
            // Only the first riding position entry is used, and nothing is added when it has no
            // cars.
            if (ridingList != null && ridingList.size > 0) {
                // Carsが存在する場合
                val Cars = ridingList[0].Cars
                if (Cars != null && Cars.size > 0) {
                    message.append("\n")
                    val allOutflowsText = Cars[0].allOutflowsText
                    // isSameCar is true when every car shares the first car's outflow text; then
                    // the text is shown once without car numbers, otherwise each car is listed as
                    // its text followed by its number and car label in parentheses.
                    val isSameCar = Cars.all {
                        allOutflowsText == it.allOutflowsText
                    }
                    // 　　推奨のりば情報
                    message.append(ResourceTimeUtils.getStringRes(R.string.label_recommend_track) + "：")
                    if (isSameCar) {
                        // 全ての車両で乗車位置が同じ場合は号車を付けない
                        val text = replaceTrackNames(allOutflowsText!!)
                        message.append(text)
                    } else {
                        for ((index, resCar) in Cars.withIndex()) {
                            val outflowsText = replaceTrackNames(resCar.allOutflowsText)
                            message.append(outflowsText + "(")
                            message.append(resCar.numOfCar.toString() + ResourceTimeUtils.getStringRes(R.string.label_car_num) + ")")
                            // The separator is skipped after the last car, so three cars give two
                            // separators.
                            if (index < Cars.size - 1) {
                                message.append("、") // 区切り文字で連結
                            }
                        }
                    }
                }
            }

            // 開くドアの向き
            if (!TextUtils.isEmpty(segment.Door)) {
                var doorText = ""
                // The first match wins in the order left, right, both; a Door value matching none
                // of them adds no line.
                if (segment.Door.contains("左")) {
                    doorText = ResourceTimeUtils.getStringRes(R.string.label_door_left)
                } else if (segment.Door.contains("右")) {
                    doorText = ResourceTimeUtils.getStringRes(R.string.label_door_right)
                } else if (segment.Door.contains("両方")) {
                    doorText = ResourceTimeUtils.getStringRes(R.string.label_door_both)
                }
                if (!TextUtils.isEmpty(doorText)) {
                    message.append("\n").append(ResourceTimeUtils.getStringRes(R.string.label_door_position)).append("：")
                    message.append(doorText)
                }
            }

            // The intent reopens Transit on the stored search result with results and conditions
            // as extras; NEW_TASK lets it start from outside an activity and CLEAR_TOP clears
            // activities above an existing Transit instance.
            val intent = Intent(context, Transit::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_result_id), 0)
            intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_results), results)
            intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_conditions), conditionData)
            intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_result_imakoko), true)
            intent.putExtra("key_fragment_id", 2)
            // With a service, the is_cancel and service extras let the opened screen receive the
            // registering service intent too.
            if (service != null) {
                intent.putExtra("is_cancel", true)
                intent.putExtra("service", service)
            }
            // alarmId as request code keeps each alarm's PendingIntent separate;
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same id, and
            // Android 12 and later require a mutability flag, hence FLAG_IMMUTABLE there.
            val contentIntent = PendingIntent.getActivity(
                context,
                alarmId,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                },
            )

            return NotificationParam(
                alarmId,
                title,
                message,
                contentIntent,
                intent,
            )
        }

        /**
         * Label text from resources is compiled as a regular expression, so regex metacharacters
         * in it act as patterns. Replacements run front, middle, back in that order, then every
         * slash becomes a comma, e.g. an input of A/B with no matching labels returns A,B.
         */
        fun replaceTrackNames(text: String): String {
            // 乗車位置の文言を置き換え、区切りの「/」を「,」にする
            val replacedText = text.replace(ResourceTimeUtils.getStringRes(R.string.label_track_front).toRegex(), ResourceTimeUtils.getStringRes(R.string.label_track_front2))
                .replace(ResourceTimeUtils.getStringRes(R.string.label_track_middle).toRegex(), ResourceTimeUtils.getStringRes(R.string.label_track_middle2))
                .replace(ResourceTimeUtils.getStringRes(R.string.label_track_back).toRegex(), ResourceTimeUtils.getStringRes(R.string.label_track_back2))
            return replacedText.replace("/".toRegex(), ",")
        }

        /**
         * Needs API 29. Builds HTML from setting_start_desc02 with its LINK_SETTING placeholder
         * replaced by an anchor to the settings link resource, prefixes htmlMessage or nothing
         * when null, and sets it on textView; link taps go to LinkClickHandler, whose result is
         * cast to Boolean.
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        fun setPermissionLinkText(context: Context, textView: TextView, htmlMessage: String?) {
            val messageHtml = ResourceTimeUtils.getStringRes(R.string.setting_start_desc02)
            val settingLink = String.format(
                "<a href=\"%s\">%s</a>",
                ResourceTimeUtils.getStringRes(R.string.setting_start_desc02_link_url),
                ResourceTimeUtils.getStringRes(R.string.setting_start_desc02_link_text),
            )
            val replacedMessage = messageHtml.replace("LINK_SETTING", settingLink)
            textView.setHtmlText((htmlMessage ?: "") + replacedMessage) { LinkClickHandler(context, 0)(it) as Boolean }
        }

        /**
         * 正確なアラームの設定が許可されていない場合に許可を求めるダイアログを表示する。
         */
        @JvmStatic
        fun requestExactAlarmPermission(activity: FragmentActivity?): Boolean {
            // Returns true only when the dialog was shown; a null activity, a release below
            // Android 12 or an already granted permission all return false, so callers can tell
            // whether the user is being asked.
            if (activity == null) {
                return false
            }

            // 正確なアラームの設定が許可されているかチェックする
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                if (!alarmManager.canScheduleExactAlarms()) {
                    val builder = CustomTitleDialogBuilder(activity)
                    builder.setTitleText(ResourceTimeUtils.getStringRes(R.string.alarm_permission_dialog_title))
                    builder.setMessageView(ResourceTimeUtils.getStringRes(R.string.alarm_permission_dialog_message))
                    // setCancelable(false) stops back presses and outside taps from dismissing the
                    // dialog, so the user must pick a button.
                    builder.setCancelable(false)
                        .setNegativeButton(ResourceTimeUtils.getStringRes(R.string.setting_dialog_button_cancel), NoOpClickListener())
                        .setPositiveButton(ResourceTimeUtils.getStringRes(R.string.setting_dialog_button_ok), PermissionDialogListener(activity, 1))
                        .show()
                    return true
                }
            }
            return false
        }

        /**
         * タイマー画面を開くIntentを作成する処理
         */
        fun createTimerIntent(context: Context, start: TimerAlarmData, isAlarm: Boolean): Intent {
            val intent = Intent(context, Transit::class.java)
            intent.putExtra(context.getString(R.string.key_startup), start)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("key_fragment_id", 24)
            // is_cancel is added only for alarms; key_startup carries the TimerAlarmData that
            // buildTimerNotification later reads back.
            if (isAlarm) {
                intent.putExtra("is_cancel", true)
            }
            return intent
        }

        /**
         * タイマー通知を作成する処理
         */
        fun buildTimerNotification(
            context: Context,
            channelId: String?,
            intent: Intent,
            pendingIntent: Intent?,
            isTimerPermission: Boolean,
        ): Pair<Int, Notification> {
            val msg = channelId ?: ""
            // The notification id is always 1, so posting a new timer notification replaces the
            // previous one.
            val notifyId = 1
            // The intent must carry a TimerAlarmData under key_startup; a missing or differently
            // typed extra makes this cast throw.
            val startup = intent.getSerializableExtra(context.getString(R.string.key_startup)) as TimerAlarmData
            // Start-type timers use the overlay channel when the timer permission is held and
            // their own channelId otherwise; every other type uses the alert channel.
            var channelId2 = if (startup.type == TimerAlarmData.TYPE_START) {
                if (isTimerPermission) {
                    "timer_alarm_display_over_other_apps"
                } else {
                    startup.channelId
                }
            } else {
                "timer_alarm_alert"
            }
            val builder = NotificationCompat.Builder(context, channelId2)
                .setSmallIcon(R.drawable.icn_ntf_timer)
                .setColor(ResourceTimeUtils.getColor2(R.color.bg_status_bar))
                .setContentTitle(context.getString(R.string.countdown_title))
                .setContentText(msg)
                .setTicker(msg)
                .setContentIntent(PendingIntent.getActivity(context, 1, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)) //各通知タップ時の挙動
                .setDeleteIntent(
                    PendingIntent.getBroadcast(context, 1, pendingIntent ?: Intent(), if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_IMMUTABLE
                    } else {
                        0
                    },
                    ),
                ) // 通知のスワイプ削除時の挙動
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.icon))
                .apply {
                    // From Android 12 on, FOREGROUND_SERVICE_IMMEDIATE shows the notification at
                    // once when a foreground service uses it, instead of allowing the system's
                    // display delay.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                    }
                }

            // When a delete intent is given, this replaces the one set in the builder chain, with
            // the same request code 1 and the same flag per release.
            pendingIntent?.let {
                builder.setDeleteIntent(
                    PendingIntent.getBroadcast(
                        context, 1, pendingIntent,
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            0
                        } else {
                            PendingIntent.FLAG_IMMUTABLE
                        },
                    ),
                )
            }

            return Pair(notifyId, builder.build())
        }

        /**
         * アラーム登録失敗時の通知を作成
         *
         * @param context 通知を作成するためのコンテキスト
         * @param channelId 通知を作成するためのチャンネルID
         * @param service アラーム登録に使ったサービス
         */
        fun buildDbErrorNotification(
            context: Context,
            channelId: String?,
            service: Intent,
        ): Pair<Int, Notification> {
            val intent = Intent(context, Transit::class.java).apply {
                putExtra("is_cancel", true)
                putExtra("service", service)
            }
            // The request code is the time in whole seconds, e.g. 1,234,567 ms gives 1234, so
            // errors in different seconds get distinct PendingIntents and notification ids while
            // two in the same second share one.
            val time = System.currentTimeMillis()
            val requestCode = (time / 1000).toInt()
            val contentIntent = PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                },
            )

            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(ResourceTimeUtils.getStringRes(R.string.notification_db_error_text))

            // Falls back to the transfer_alarm channel when no channel id is passed.
            val channelId2 = channelId ?: "transfer_alarm"
            val builder = NotificationCompat.Builder(context, channelId2).apply {
                setSmallIcon(R.drawable.icn_ntf_alarm)
                setColor(ResourceTimeUtils.getColor2(R.color.bg_status_bar))
                setContentTitle(ResourceTimeUtils.getStringRes(R.string.notification_db_error_title))
                setContentText(ResourceTimeUtils.getStringRes(R.string.notification_db_error_text))
                setContentIntent(contentIntent)
                // Swiping the notification away sends the cancel broadcast for the failed service
                // to AlarmReceiver.
                setDeleteIntent(createCancelIntent(context, service))
                setTicker(ResourceTimeUtils.getStringRes(R.string.notification_db_error_text))
                setWhen(time)
                setAutoCancel(true)
                setStyle(bigTextStyle)
                setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.icon_transit_alarm))

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                }
            }

            // The seconds-based request code doubles as the notification id.
            return Pair(requestCode, builder.build())
        }

        /**
         * 通知削除時にAlarmReceiverへキャンセルを伝えるPendingIntentを生成する
         */
        fun createCancelIntent(context: Context, intent: Intent): PendingIntent {
            val receiverIntent: Intent = Intent(context, AlarmReceiver::class.java).apply {
                putExtra("is_cancel", true)
                putExtra("service", intent)
            }

            // Request code 0 and an intent that differs only in extras mean every call maps to one
            // shared PendingIntent, whose extras FLAG_UPDATE_CURRENT replaces with the latest
            // service.
            return PendingIntent.getBroadcast(
                context,
                0,
                receiverIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                },
            )
        }
    }
}
