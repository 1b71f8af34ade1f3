/*
 * Handles a click, with the integer type choosing the action. Type 0, on a SkinHostActivity,
 * handles the alarm button for the current countdown timetable: it stops if the notification
 * permission check returns true, warns when the departure has passed, opens a lead-time list
 * dialog when no alarm exists, and otherwise shows an edit dialog offering deletion. Any other
 * type posts a StationDataHolder for the tapped station row of a SearchResultAdapter2 on the event
 * bus.
 */
package app.timer.ui2

import android.os.Build
import android.text.format.Time
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.AlarmUtil
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.NotificationPermissionUtil
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.model.StationDataHolder
import app.transit.list.SearchResultAdapter2
import app.dialogs.DialogHelper
import app.dialogs.CustomAlertDialogBuilder
import de.greenrobot.event.EventBus as EventDispatcher

/**
 * クリックイベント処理をカプセル化して呼び起こす
 *
 * @param target クリックイベント時の処理を実行するインスタンス
 * @param type クリックイベント時の処理ごとに異なる引数
 */
class TimetableClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // アラームの設定と確認
            0 -> {
                val host = target as SkinHostActivity
                host.run {
                    // 通知の権限を求める必要がある場合は何もしない
                    val c = context
                    // A null context skips the check and continues; only a true result from the
                    // check ends the click here.
                    if (c != null && NotificationPermissionUtil.checkNotificationPermission(c)) {
                        return@run
                    }
                    countdown?.currentTimetable?.run {
                        // 時刻が過ぎているアラームはダイアログは出さず注意を促す
                        val alarmTime = hour * 3600 + minute * 60
                        // The current time is read in the Asia/Tokyo zone, whatever the device
                        // zone is.
                        val now = Time("Asia/Tokyo").apply {
                            setToNow()
                            setToNow()
                        }.run {
                            // Hours 0 to 3 get 24 added, so the hours just after midnight count as
                            // later than the evening before; for example, 01:20 becomes 25*3600 +
                            // 1200 = 91200, while 04:00 stays 14400.
                            hour.let { if (it <= 3) it + 24 else it } * 3600 + minute * 60
                        }
                        // Equal times still go on; only a current time strictly after the
                        // departure shows the alarm-over error and ends the click.
                        if (now > alarmTime) {
                            showErrorDialog(
                                ResourceTimeUtils.getStringRes(R.string.err_msg_alarm_over),
                                ResourceTimeUtils.getStringRes(R.string.error_dialog_title)
                            )
                            return@run
                        }
                        if (null == timerAlarm) {
                            // 新規設定
                            val title = ResourceTimeUtils.getStringRes(R.string.label_alarm_title)
                            // Each entry of after_time2 gets the before-minute label appended for
                            // display, while the raw array is kept and passed on to
                            // CancelSettingsListener.
                            val stringArray = resources.getStringArray(R.array.after_time2)
                            val items =
                                stringArray.run {
                                    Array(size) {
                                        "${get(it)}${ResourceTimeUtils.getStringRes(R.string.label_before_minute)}"
                                    }
                                }
                            val c1 = context
                            // The list dialog needs an active host and a non-null context;
                            // otherwise the click ends without any dialog.
                            if (!DateUtils.isInactive(host) && c1 != null) {
                                // On Android 10 (Q) and above, a note view with permission link
                                // text is inflated and shown with the list; older versions pass
                                // null and show no note.
                                val messageView =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        (c1.getSystemService("layout_inflater") as LayoutInflater)
                                            .inflate(R.layout.dialog_contents_note, null).also {
                                                AlarmUtil.AlarmNotificationHelper.setPermissionLinkText(
                                                    c1,
                                                    it.findViewById<TextView>(R.id.message),
                                                    null
                                                )
                                            }
                                    } else {
                                        null
                                    }
                                // The listener receives the raw stringArray, not the labeled items
                                // the user sees.
                                DialogHelper.showListDialog(
                                    c1,
                                    title,
                                    0,
                                    null,
                                    messageView,
                                    items,
                                    0,
                                    R.string.button_set,
                                    R.string.button_cancel,
                                    CancelSettingsListener(host, stringArray)
                                )
                            }
                        } else {
                            // 編集
                            (StringBuffer().apply {
                                // The message reads as 「line HH:MM発  のN分前」, then the edit label, a
                                // blank line and the edit description.
                                append("「")
                                append(timerAlarm?.line)
                                append(" ")
                                timerAlarm?.run {
                                    val time = startTime
                                    // startTime is in seconds; for example, 27000 gives 27000/3600
                                    // = 7 and (27000%3600)/60 = 30, which twoDigits renders as
                                    // 07:30.
                                    append(DateUtils.twoDigits((time / 3600)))
                                    append(":")
                                    append(DateUtils.twoDigits(((time % 3600) / 60)))
                                    append("発  の")
                                }
                                timerAlarm?.run {
                                    append(countdownTime.toString())
                                    append("分前")
                                }
                                append("」")
                                append(ResourceTimeUtils.getStringRes(R.string.alarm_edit_label))
                                append("\n\n")
                                append(ResourceTimeUtils.getStringRes(R.string.alarm_edit_desc))
                            }).let { message ->
                                if (!DateUtils.isInactive(host)) {
                                    val a = activity
                                    // contentView is assigned and then passed to setView, so the
                                    // builder's field and the dialog use the same inflated layout.
                                    CustomAlertDialogBuilder(a).apply {
                                        activity = a
                                        contentView =
                                            (a!!.getSystemService("layout_inflater") as LayoutInflater).inflate(
                                                R.layout.dialog_contents_vertical,
                                                null
                                            ) as LinearLayout
                                        setView(contentView)
                                        setTitleText(ResourceTimeUtils.getStringRes(R.string.label_alarm_dlg_title))
                                        setMessageView(message)
                                        // Delete uses DeleteAlarmListener with type 0; cancel has
                                        // no listener.
                                        setPositiveButton(
                                            ResourceTimeUtils.getStringRes(R.string.alarm_delete_btn),
                                            DeleteAlarmListener(host, 0)
                                        )
                                        setNegativeButton(ResourceTimeUtils.getStringRes(R.string.button_cancel), null)
                                    }.show()
                                }
                            }
                        }
                    }
                }
            }
            // 駅項目のタップをイベントで通知する
            else -> {
                (target as SearchResultAdapter2).let { adapter ->
                    StationDataHolder().run {
                        // The clicked view's tag must be a StationViewHolder; a null view or any
                        // other tag throws.
                        station = (v?.tag as SearchResultAdapter2.StationViewHolder).station
                        // endIndex is the holder's adapter position minus stationCount plus 1; for
                        // example, position 7 with stationCount 5 gives 3.
                        endIndex = adapter.run {
                            (v?.tag as SearchResultAdapter2.StationViewHolder).adapterPosition - stationCount + 1
                        }
                        // The holder is posted on the default event bus, where StationDataHolder
                        // subscribers receive it.
                        EventDispatcher.getDefault().post(this)
                    }
                }
            }
        }
    }
}
