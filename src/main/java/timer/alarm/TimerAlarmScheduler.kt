/*
 * Keeps timer alarms in the "alerm" table through AlarmDbHelper and schedules them with the
 * system. setAlarm first writes the row, either updating an existing one or inserting a new one.
 * It then works out the next trigger time from the start time, countdown and repeat days, and
 * either hands update-type alarms to TimetableUpdateJobService or registers an alarm clock whose
 * broadcast goes to AlarmReceiver. Cancelling and rescheduling rebuild the broadcast PendingIntent
 * through createPendingIntent, so it must yield an intent equal to the one used when the alarm was
 * set. isScheduledForDay decides whether a repeat string covers a weekday.
 */
package timer.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobScheduler
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.alarm.timer_setting.AlarmReceiver
import jp.co.weltalin.android.apps.transit.db.AlarmDbHelper
import jp.co.weltalin.android.apps.transit.timer.TimetableUpdateJobService
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingStartDetailActivity
import jp.co.weltalin.android.apps.transit.util.PendingIntentFlags

/**
 * タイマーアラームをスケジュールするクラス
 *
 */
class TimerAlarmScheduler(val context: Context) {

    /**
     * タイマーアラームをキャンセルします。
     *
     * @param data TimerAlarmDataのインスタンス
     */
    fun cancelAlarm(data: TimerAlarmData?) {
        // A null alarm is ignored; nothing is deleted or cancelled.
        if (data == null) return
        // DBからもレコード削除
        val dbHelper = AlarmDbHelper(context)
        // The row is deleted before cancelling, so it is gone even when no PendingIntent comes
        // back.
        dbHelper.deleteAlarm(data.id)
        // キャンセル処理
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // AlarmManager.cancel matches by intent equality, so the PendingIntent is rebuilt from the
        // same alarm and ID it was set with.
        val pi = createPendingIntent(data, data.id)
        if (pi != null) {
            am.cancel(pi)
        }
    }

    /**
     * 指定された時刻表IDに関連するすべてのアラームをキャンセルします。
     *
     * @param timetableId 時刻表ID
     */
    fun cancelAlarmsForTimetable(timetableId: Int) {
        val dbHelper = AlarmDbHelper(context)
        val database = dbHelper.readableDatabase
        var alarmDataList: ArrayList<TimerAlarmData>? = null
        if (database != null) {
            val whereString = "timetable_id = ?"
            val whereStringArgs = arrayOf<String>(timetableId.toString())
            var cursor: Cursor? = null
            try {
                // At most four rows for this timetable are read, in ascending updatedate order.
                // The last argument is the SQL LIMIT, so any further rows are not cancelled by
                // this method.
                cursor = database.query(
                    "alerm",
                    dbHelper.columns,
                    whereString,
                    whereStringArgs,
                    null,
                    null,
                    "updatedate",
                    4.toString()
                )
            } catch (e: Exception) {
                // A failed query leaves cursor null; the database is then only closed and nothing
                // is cancelled.
                e.printStackTrace()
            }
            if (cursor == null) {
                database.close()
            } else {
                alarmDataList = AlarmDbHelper.cursorToList(cursor)
                cursor.close()
                database.close()
            }
        }
        if (alarmDataList == null) return
        // Each row is deleted and its alarm cancelled exactly as cancelAlarm does, using the
        // stored ID.
        for (i in alarmDataList.indices) {
            val data = alarmDataList[i]
            // DBからもレコード削除
            dbHelper.deleteAlarm(data.id)
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pi = createPendingIntent(data, data.id)
            if (pi != null) {
                am.cancel(pi)
            }
        }
    }

    /**
     * アラートタイプのタイマーアラームを取得します。
     *
     * @return TimerAlarmData
     */
    fun getAlertAlarm(): TimerAlarmData? {
        // DBから取得
        val dbHelper = AlarmDbHelper(context)
        val list: ArrayList<TimerAlarmData?>? =
            dbHelper.getAlarmsByType(TimerAlarmData.TYPE_ALERT)
        // Only the first row from getAlarmsByType is returned. A null or empty list gives null.
        return if (list != null && list.size > 0) list[0] else null
    }

    /**
     * PendingIntentを作成します。
     *
     * @param data TimerAlarmDataのインスタンス
     * @param id   アラームID
     * @return PendingIntent
     */
    fun createPendingIntent(data: TimerAlarmData, id: Int): PendingIntent? {
        // The explicit receiver, action and type form the intent identity that cancel calls must
        // reproduce; extras such as "name" play no part in that match.
        val i = Intent(context, AlarmReceiver::class.java)
        i.putExtra("name", data.toString())
        i.putExtra("id", id)
        i.putExtra("type", data.type)
        i.setAction(context.getString(R.string.intent_action_startup))
        // The request code is always 0, so the ID written as the MIME type is what keeps each
        // alarm's PendingIntent distinct; for example ID 5 gives type "5".
        i.setType(id.toString())
        return PendingIntent.getBroadcast(
            context, 0, i,
            PendingIntentFlags.addMutableFlag(0)
        )
    }

    /**
     * 時刻表更新タイマーアラームを取得します。
     *
     * @return TimerAlarmDataのインスタンス
     */
    fun getUpdateAlarm(): TimerAlarmData? {
        // DBから取得
        val dbHelper = AlarmDbHelper(context)
        val list: ArrayList<TimerAlarmData?>? =
            dbHelper.getAlarmsByType(TimerAlarmData.TYPE_UPDATE)
        // Same lookup as getAlertAlarm, but for update-type rows.
        return if (list != null && list.size > 0) list[0] else null
    }

    /**
     * タイマーアラームをセットします。
     *
     * @param data       TimerAlarmDataのインスタンス
     * @param cancelPrev 以前のアラームをキャンセルするかどうか
     */
    fun setAlarm(data: TimerAlarmData, cancelPrev: Boolean) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // DBへの保存
        val dbHelper = AlarmDbHelper(context)
        var pi: PendingIntent?
        if (cancelPrev) {
            // 以前のアラームがある場合古いPendingIntent
            var id = -1
            if (data != null) {
                id = data.id
            }
            // The row is updated only for an ID of 0 or more; the earlier alarm below is cancelled
            // either way.
            if (id >= 0) {
                // 前回のアラームのチャンネルバージョン
                data.updateChannelVersionIfNeeded(dbHelper.getChannelVersion(id))
                // 前回のアラームがある場合アップデートする
                val db = dbHelper.writableDatabase
                // Every column is rewritten, updatedate gets the current time, and the row is
                // matched on its id.
                val updateValue = ContentValues()
                updateValue.put("Id", data.id)
                updateValue.put("line", data.line)
                updateValue.put("timetable_id", data.timetableId)
                val date = Date()
                val format = SimpleDateFormat(TIME_FORMAT)
                updateValue.put("updatedate", format.format(date))
                updateValue.put("starttime", data.startTime)
                updateValue.put("countdowntime", data.countdownTime)
                updateValue.put("repeat", data.repeat)
                updateValue.put("type", data.type)
                updateValue.put("setting", if (data.isSetting) 1 else 0)
                updateValue.put("vibration", if (data.isVibration) 1 else 0)
                updateValue.put("sound", data.sound)
                updateValue.put("sound_uri", data.soundUri)
                updateValue.put("alerm_length", data.alarmLength)
                updateValue.put("alerm_volume", data.alarmVolume)
                updateValue.put("channel_version", data.channelVersion)
                val whereString = "id = ?"
                val whereStringArgs = arrayOf<String>(id.toString())
                db.update("alerm", updateValue, whereString, whereStringArgs)
                db.close()
            }
            pi = createPendingIntent(data, data.id)
            // Update alarms run as a JobScheduler job, so the job is cancelled here instead of an
            // AlarmManager alarm.
            if (data.type == TimerAlarmData.TYPE_UPDATE) {
                // 時刻表更新アラーム
                val jobId = TimetableUpdateJobService.JOB_ID
                val js = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                js.cancel(1)
            } else {
                // 以前のアラームをキャンセル
                if (pi != null) {
                    am.cancel(pi)
                }
            }
        } else {
            // 以前のアラームがない場合新しいPendingIntent
            val db = dbHelper.writableDatabase
            val saveValue = ContentValues()
            saveValue.put("line", data.line)
            saveValue.put("timetable_id", data.timetableId)
            val date = Date()
            val format = SimpleDateFormat(TIME_FORMAT)
            saveValue.put("updatedate", format.format(date))
            saveValue.put("starttime", data.startTime)
            saveValue.put("countdowntime", data.countdownTime)
            saveValue.put("repeat", data.repeat)
            saveValue.put("type", data.type)
            saveValue.put("vibration", if (data.isVibration) 1 else 0)
            saveValue.put("sound", data.sound)
            saveValue.put("sound_uri", data.soundUri)
            saveValue.put("alerm_length", data.alarmLength)
            saveValue.put("alerm_volume", data.alarmVolume)
            saveValue.put("channel_version", data.channelVersion)
            saveValue.put("setting", if (data.isSetting) 1 else 0)
            var id = -1
            try {
                // SQLiteDatabase.insert returns the new row ID, or -1 on error. A caught exception
                // also leaves -1, so a failed insert gives the alarm ID -1 and a PendingIntent
                // type of "-1".
                id = db.insert("alerm", null, saveValue).toInt()
            } catch (e: Exception) {
                // 登録に失敗した場合は id = -1 のまま
            } finally {
                db.close()
            }
            data.id = id
            pi = createPendingIntent(data, data.id)
        }

        // 無効の場合はセットしない
        if (!data.isSetting) return

        // Android 12 以上
        if (data.type != TimerAlarmData.TYPE_UPDATE &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        ) {
            // From Android 12, non-update alarms stop here without exact-alarm permission, after
            // the row was already written and any earlier alarm cancelled.
            if (!am.canScheduleExactAlarms()) return
        }

        // 次にアラームがセットされる日を取得する
        val cal = Calendar.getInstance()
        // startTime is treated as seconds since midnight and countdownTime as minutes. For
        // example, 30600 (8:30) with a countdown of 10 gives 30000, which is hour 8, minute 20.
        val startSec =
            data.startTime - data.countdownTime * 60
        val startHour = startSec / 3600
        // An hour of 24 or more is shifted back by 24; for example 90600 seconds is hour 25,
        // minute 10, and is set as 1:10.
        val startHourSet = if (startHour >= 24) startHour - 24 else startHour
        val startMinute = startSec % 3600 / 60
        // The default shift is one day. isTimePassed counts the current minute as passed, so at
        // 8:20 an alarm for 8:20 moves to a later day.
        var todayAddDay = 1
        // 当日のアラーム設定時刻が過ぎているか
        val isTimePassed =
            !(startHourSet > cal[Calendar.HOUR_OF_DAY] || startHourSet == cal[Calendar.HOUR_OF_DAY] && startMinute > cal[Calendar.MINUTE])
        // 選択されている曜日
        when (data.type) {
            // For start alarms, a repeat of "8" or "0" counts as every day in isScheduledForDay.
            // If today's time has passed, it keeps the one-day default.
            TimerAlarmData.TYPE_START -> {
                var add = todayAddDay
                // スタートのアラームの場合
                if (!isTimePassed && isScheduledForDay(data, Calendar.getInstance())) {
                    // 本日が設定曜日で、当日のアラーム設定時刻が過ぎてない場合は当日
                    add = 0
                } else {
                    val repeat = data.repeat
                    if ("8" != repeat && "0" != repeat) {
                        // Dropping trailing empty entries handles a final comma. Entries are
                        // DAY_OF_WEEK numbers, 1 for Sunday through 7 for Saturday, and the pair
                        // search below expects them in ascending order.
                        val tmp = repeat.split(",").dropLastWhile { it.isEmpty() }
                        // 設定されていない曜日の場合は次の曜日にセットする
                        val todayOfWeek = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
                        // Seven entries cover every weekday, so the one-day default stays.
                        if (tmp.size == 7) {
                            // 毎日のアラームの場合は翌日
                        } else if (tmp.size == 1) {
                            // For one weekday, today Wednesday (4) with entry Monday (2) gives 2 +
                            // 7 - 4 = 5 days. The same weekday as today gives 7, because today was
                            // already ruled out.
                            val n = tmp[0].toInt()
                            // 1日のアラームが登録されている場合（曜日）
                            if (todayOfWeek < n) {
                                // 現在（当日）が設定曜日より前の場合
                                add = n - todayOfWeek
                            } else {
                                // 現在（当日）が設定曜日以降の場合
                                add = (n + 7) - todayOfWeek
                            }
                        } else {
                            // 複数のアラームが登録されている場合（曜日）
                            var before = 0
                            var after = 0
                            var i = 0
                            // Consecutive entries are scanned in pairs, with the last one paired
                            // with the first plus 7, until today falls within a pair. For example
                            // "2,4,6" on Thursday (5) matches (4, 6), so add is 1; on Saturday (7)
                            // it matches (6, 9), so add is 2, which is Monday.
                            while (i < tmp.size) {
                                before = tmp[i].toInt()
                                if (i == tmp.size - 1) {
                                    after = tmp[0].toInt()
                                    after = after + 7
                                } else {
                                    after = tmp[i + 1].toInt()
                                }
                                if (todayOfWeek >= before && todayOfWeek < after) {
                                    // 今日が前後の設定曜日の間にある場合、処理を抜ける
                                    break
                                }
                                i++
                            }
                            // When today comes before the first listed day, no pair matches and
                            // the first listed day is used.
                            if (i >= tmp.size) {
                                // 該当する設定曜日の間がない場合は最初の設定曜日
                                after = tmp[0].toInt()
                            }
                            // An after of 0 keeps the one-day default.
                            if (after != 0) {
                                // 次の設定日までの日数
                                add = after - todayOfWeek
                            }
                        }
                    }
                }
                // Calendar.add rolls month and year forward, so adding days near a month's end
                // gives a valid date.
                if (add > 0) {
                    cal.add(Calendar.DAY_OF_MONTH, add)
                }
            }
            else -> {
                // 当日のアラーム設定時刻が過ぎている場合は翌日
                if (isTimePassed) {
                    // Other types ignore repeat days and only move to the next day once today's
                    // time has passed.
                    cal.add(Calendar.DAY_OF_MONTH, todayAddDay)
                }
            }
        }

        // アラームセット（時刻は秒とミリ秒を切り捨て）
        cal[Calendar.HOUR_OF_DAY] = startHourSet
        cal[Calendar.MINUTE] = startMinute
        // Seconds and milliseconds are zeroed so that the time lands exactly on the computed
        // minute.
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0

        // 時刻表更新タイマーアラーム
        if (data.type == TimerAlarmData.TYPE_UPDATE) {
            // Update alarms become a job at the computed time and get no alarm clock, which is why
            // the exact-alarm check above skips them.
            TimetableUpdateJobService.schedule(context, cal.timeInMillis)
            return
        }

        // AlarmClock用PendingIntent作成
        var actionPi: PendingIntent?
        val flag = PendingIntentFlags.addMutableFlag(0)
        // Start alarms open their detail screen with request code data.id, so each gets its own
        // activity PendingIntent. Other types share request code 0 and open Transit.
        if (data.type == TimerAlarmData.TYPE_START) {
            val intent = Intent(context, SettingStartDetailActivity::class.java)
            intent.putExtra(context.getString(R.string.key_startup), data.id)
            actionPi = PendingIntent.getActivity(context, data.id, intent, flag)
        } else {
            val intent = Intent(context, Transit::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("key_fragment_id", 24)
            actionPi = PendingIntent.getActivity(context, 0, intent, flag)
        }
        // The trigger is 500 ms before the computed minute; for example 8:20:00.000 becomes
        // 8:19:59.500.
        val triggerTime = cal.timeInMillis - 500

        // Android 12 以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12, setAlarmClock requires exact-alarm permission, so this check guards
            // the call for every type that reaches it.
            if (!am.canScheduleExactAlarms()) return
        }

        // アラームセット
        if (pi != null) {
            // actionPi is what the system offers for the upcoming alarm clock, while pi delivers
            // the broadcast to AlarmReceiver at trigger time. With no pi, nothing is scheduled.
            val ac = AlarmManager.AlarmClockInfo(triggerTime, actionPi)
            am.setAlarmClock(ac, pi)
        }
    }

    /**
     * 有効なタイマーアラームを再スケジュールします。
     */
    fun rescheduleAllAlarms() {
        val dbHelper = AlarmDbHelper(context)
        val database = dbHelper.readableDatabase
        var alarmDataList: ArrayList<TimerAlarmData>? = null
        if (database != null) {
            // Up to six rows are read, oldest updatedate first; rows beyond that limit are not
            // rescheduled.
            val cursor: Cursor? = try {
                database.query(
                    "alerm",
                    dbHelper.columns,
                    null,
                    null,
                    null,
                    null,
                    "updatedate",
                    6.toString()
                )
            } catch (e: Exception) {
                // A query failure is printed and handled like an empty result.
                e.printStackTrace()
                null
            }
            if (cursor != null) {
                alarmDataList = AlarmDbHelper.cursorToList(cursor)
                cursor.close()
                database.close()
            } else {
                database.close()
            }
        }
        if (alarmDataList == null) return
        val size = alarmDataList.size
        for (i in 0 until size) {
            val data = alarmDataList[i]
            // 設定が有効になっている場合のみアラームをセット
            if (data.isSetting) {
                // setAlarm with cancelPrev rewrites each row, which sets its updatedate to now,
                // and then cancels and re-registers its alarm.
                setAlarm(data, true)
            }
        }
    }

    companion object {
        /**
         * This pattern sorts lexicographically in time order, and the updatedate ORDER BY in the
         * queries depends on that.
         */
        private const val TIME_FORMAT = "yyyy/MM/dd HH:mm:ss"

        /**
         * 指定した日付または曜日に対してアラームがスケジュールされているかどうかを判断します。
         *
         * @param data       検査するタイマーアラームデータ
         * @param targetDate 対象とする日付または曜日
         * @return 指定した日付または曜日にアラームがスケジュールされている場合は true、そうでない場合は false
         */
        @JvmStatic
        fun isScheduledForDay(data: TimerAlarmData, targetDate: Calendar): Boolean {
            val repeat = data.repeat
            // A repeat of "8" or "0" matches any day. Otherwise the target's DAY_OF_WEEK must
            // appear as an exact string in the comma list; for example "2,4" on a Monday (2) gives
            // true.
            return if ("8" == repeat || "0" == repeat) {
                true
            } else {
                val s = repeat.split(",")
                val dayOfWeek = targetDate[Calendar.DAY_OF_WEEK]
                s.contains(dayOfWeek.toString())
            }
        }
    }

}
