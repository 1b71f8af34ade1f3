/*
 * Stores route-based alarms in AlarmDatabase and schedules them with AlarmManager. A parent row in
 * alarm_data_ver2 holds the search conditions and the parsed route, and each of its setting
 * Bundles gives key_id, key_minutes and key_position, with key_alarm_id naming the parent when
 * settings are cancelled. saveAlarm writes the parent and its settings, then calls setAlarm.
 * setAlarm derives each trigger time from the route edges and registers an alarm clock whose
 * broadcast PendingIntent comes from createAlarmIntent. cancelAlarms, getValidAlarms and
 * rescheduleAll delete settings that are cancelled or already past, then drop any parent row that
 * no setting refers to any more.
 */
package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.alarm.AlarmReceiver
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import jp.co.weltalin.android.apps.transit.db.AlarmDatabase
import jp.co.weltalin.android.apps.transit.ui.activity.alarm.AlarmConfirm
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.navi.NaviResultConverter

class AlarmScheduler(val context: Context) {

    companion object {
        // アラームの分数の選択肢
        @JvmField
        val MINUTE_OPTIONS = intArrayOf(1, 2, 3, 5, 10, 30)

        // アラームの長さの選択肢
        @JvmField
        val LENGTH_OPTIONS = intArrayOf(5, 10, 15, 20, 30, 45, 60)
    }

    /**
     * Returns false only from the catch below. The insert, saveBundles and the pending-state reset
     * run inside the try. Loading the alarm back with loadAlarm(id, true) and scheduling it with
     * setAlarm happen after the try.
     */
    fun saveAlarm(
        conditionData: ConditionData,
        results: NaviSearchData,
        list: ArrayList<Bundle>,
        cloudMemoId: String?,
        localMemoId: String?
    ): Boolean {

        val parsed = NaviResultConverter().parseNaviData(results, conditionData)
        val alarmDatabase = AlarmDatabase(context)
        // Stays -1 unless the insert succeeds; SQLiteDatabase.insert itself returns -1 on failure,
        // so in both cases saveBundles and the rollback are skipped.
        var id = -1

        try {
            // saveAlarmDataVer2
            run {
                val db = alarmDatabase.writableDatabase
                val contentValues = ContentValues()
                contentValues.put("conditions", conditionData.toString())
                contentValues.put("results", parsed.toString())

                // The yyyy/MM/dd HH:mm:ss pattern is zero-padded from the largest field to the
                // smallest, so the text order of savedate equals time order; rescheduleNext relies
                // on this when it sorts by savedate.
                val parse = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date())
                contentValues.put("savedate", parse)

                // A cloud memo id takes precedence. The local memo id is stored only when the
                // cloud one is null or empty, and neither column is set when both are.
                if (!TextUtils.isEmpty(cloudMemoId)) {
                    contentValues.put("cloudmemo_id", cloudMemoId)
                } else if (!TextUtils.isEmpty(localMemoId)) {
                    contentValues.put("localmemo_id", localMemoId)
                }

                id = db.insert("alarm_data_ver2", null, contentValues).toInt()
                db.close()
            }

            if (id != -1) {
                alarmDatabase.saveBundles(list, id)
            }

            // The shared pending state on AlarmDatabase is cleared only after the parent row and
            // its settings have been stored without an exception.
            AlarmDatabase.pendingId = -1
            AlarmDatabase.pendingBundles.clear()
        } catch (e: Exception) {
            e.printStackTrace()
            // A partly saved alarm is removed again and is not scheduled.
            if (id != -1) {
                cancelAlarms(alarmDatabase.loadAlarmBundles(id))
                alarmDatabase.deleteAlarmData(id)
            }
            return false
        }

        val loadAlarm = alarmDatabase.loadAlarm(id, true)
        setAlarm(loadAlarm)
        return true
    }

    /**
     * Cancels and deletes each setting, then removes its parent data once no setting refers to it.
     * For example, settings {key_id 7, key_alarm_id 3} and {key_id 8, key_alarm_id 3} cancel and
     * delete rows 7 and 8, collect parent 3 once, and delete data 3 if countAlarmRefs(3) is then
     * 0.
     */
    fun cancelAlarms(
        list: ArrayList<Bundle>
    ) {
        val alarmDatabase = AlarmDatabase(this.context)
        val list2: MutableList<Int> = ArrayList()
        for (i in list) {
            val context = this.context
            val i2 = i.getInt(context.getString(R.string.key_id))
            // The null setting still reaches the PendingIntent that setAlarm registered, because
            // only the id in the type tells them apart.
            val createAlarmIntent = createAlarmIntent(i2, null)
            ((context.getSystemService(Context.ALARM_SERVICE)) as AlarmManager).cancel(
                createAlarmIntent
            )
            alarmDatabase.deleteAlarm(i2)
            val i3 = i.getInt(context.getString(R.string.key_alarm_id))
            if (!list2.contains(i3)) {
                list2.add(i3)
            }
        }
        // Parents are checked only after every setting in the list has been deleted, so a parent
        // shared by several of them is removed once they are all gone.
        for (i4 in list2) {
            if (alarmDatabase.countAlarmRefs(i4) == 0) {
                alarmDatabase.deleteAlarmData(i4)
            }
        }
    }

    /** Cancels the one setting [routeId] of parent alarm [alarmId], as [cancelAlarms] does. */
    fun cancelAlarm(routeId: Int, alarmId: Int) {
        val setting = Bundle()
        setting.putInt(context.getString(R.string.key_id), routeId)
        setting.putInt(context.getString(R.string.key_alarm_id), alarmId)
        cancelAlarms(arrayListOf(setting))
    }

    // 最も古く保存されたアラームを取り消す
    fun rescheduleNext() {
        val alarmDatabase = AlarmDatabase(context)

        var nextId = -1
        val db = alarmDatabase.readableDatabase
        if (db != null) {
            val col = arrayOf("id")
            var cur: Cursor? = null

            try {
                cur = db.query(
                    "alarm_data_ver2",
                    col,
                    null,
                    null,
                    null,
                    null,
                    "savedate asc", // ASC

                    // 1件だけ
                    "1"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (cur != null) {
                if (cur.moveToFirst()) {
                    nextId = cur.getInt(0)
                }
                cur.close()
            }
            db.close()
        }

        // nextId stays -1 when the database is unavailable, the query throws or the table has no
        // rows, and then nothing is cancelled.
        if (nextId == -1) {
            return
        }
        // Cancelling all settings of the oldest parent also makes cancelAlarms delete that parent
        // row, since no setting refers to it afterwards.
        cancelAlarms(alarmDatabase.loadAlarmBundles(nextId))
    }

    /**
     * Returns null as soon as any parent's stored route or setting list cannot be read. Otherwise
     * it returns the alarms left after deleting settings whose alarm time is already past. The
     * list is loaded again only when something was deleted; otherwise the first load is returned
     * as is.
     */
    @Throws(jp.co.weltalin.android.common.security.YSecureException::class)
    fun getValidAlarms(): ArrayList<Bundle>? {

        // ベースアラームの取得
        val alarmDatabase = AlarmDatabase(context)
        val result = alarmDatabase.loadAllAlarms()

        // 過去のアラームを除外
        var expiredFound = false
        for (alarmBundle in result) {
            // ナビ検索データ読み込み
            val edges: ArrayList<NaviSearchData.Edge>?
            val settings: ArrayList<Bundle>?
            try {
                val bundle = alarmBundle.getSerializable(
                    context.getString(
                        R.string.key_search_results
                    )
                ) as NaviSearchData
                // Only the first route's edges are used, and a setting's position is an index into
                // them.
                edges = bundle.routes.get(0).edges
                settings = alarmBundle.getParcelableArrayList(
                    context.getString(
                        R.string.key_setting
                    )
                )
            } catch (e: Exception) {
                // 元データ異常：アラーム全設定取得失敗
                return null
            }
            if (edges == null || settings == null) {
                // 元データ異常：アラーム全設定取得失敗
                return null
            }

            // 過去のデータ判定基準は「現在時刻」とする
            val now = Calendar.getInstance()

            // 個別アラーム解析
            for (setting in settings) {
                val alarmId =
                    setting.getInt(context.getString(R.string.key_id))
                val minutes =
                    setting.getInt(context.getString(R.string.key_minutes))
                val position =
                    setting.getInt(context.getString(R.string.key_position))

                // 過去データ判定
                val posEdge: NaviSearchData.Edge = edges[position]
                var backEdge: NaviSearchData.Edge? = null
                if (position > 0) {
                    backEdge = edges[position - 1]
                }
                // The target time is the first edge's departure for position 0, or otherwise the
                // arrival of the edge just before position. When that value is null, datetime
                // stays empty and the setting is kept without a check.
                var datetime = ""
                if (position == 0 && posEdge.departureDatetime != null) {
                    datetime = posEdge.departureDatetime
                } else if (backEdge?.arrivalDatetime != null) {
                    datetime = backEdge.arrivalDatetime
                }
                if (!TextUtils.isEmpty(
                        datetime
                    )
                ) {
                    val alarm = DateUtils.toCalendar(datetime)
                    // For a target of 08:30 and minutes 5 the alarm time is 08:25; if now is 08:26
                    // the setting is deleted below.
                    alarm[Calendar.MINUTE] = alarm[Calendar.MINUTE] - minutes
                    if (alarm.before(
                            now
                        )
                    ) {
                        // 過去のアラームを削除
                        alarmDatabase.deleteAlarm(alarmId)
                        expiredFound = true
                    }
                }
            }
            // This runs for every parent, so a parent is dropped as soon as its last setting has
            // been deleted above.
            val alarmId =
                alarmBundle.getInt(context.getString(R.string.key_id))
            if (alarmDatabase.countAlarmRefs(alarmId) == 0) {
                alarmDatabase.deleteAlarmData(alarmId)
            }
        }
        // 戻り値は期限切れのアラームは含まない、過去のアラームは削除済み
        return if (expiredFound) {
            alarmDatabase.loadAllAlarms()
        } else result
    }

    /**
     * Builds the broadcast PendingIntent for AlarmReceiver that setAlarm registers and
     * cancelAlarms cancels, with the setting Bundle, or null, as the key_setting extra.
     */
    fun createAlarmIntent(
        id: Int,
        setting: Bundle?
    ): PendingIntent {
        val intent = Intent(
            context,
            AlarmReceiver::class.java
        )
        intent.putExtra(
            context.getString(R.string.key_setting), setting
        )
        // Intent.filterEquals compares the type but not extras, so putting the id here gives each
        // id its own PendingIntent although the request code is always 0, and a lookup with a
        // different or null setting still matches it.
        intent.type = Integer.toString(id)

        // android 12 (API 31) では、PendingIntent を扱う際に FLAG_IMMUTABLE を指定する必要があります
        var flags: Int
        val FLAG_IMMUTABLE = 2 and Intent.FILL_IN_COMPONENT == 0
        flags = 0
        // Below API 31 flags stays 0; from API 31 on, the value computed above selects
        // FLAG_IMMUTABLE or FLAG_MUTABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (FLAG_IMMUTABLE) {
                flags = flags or PendingIntent.FLAG_IMMUTABLE
            } else {
                flags = flags or PendingIntent.FLAG_MUTABLE
            }
        }
        return PendingIntent.getBroadcast(
            context, 0, intent,
            flags
        )
    }

    /**
     * Schedules one alarm clock for each setting of a parent alarm Bundle, reading the route,
     * settings and point map from it; if any of them is missing or unreadable, nothing is
     * scheduled. Settings with no target time are skipped, and settings whose time is already past
     * are cancelled and deleted. On API 31 and above, settings are left unscheduled while exact
     * alarms are not allowed.
     */
    fun setAlarm(setting: Bundle) {

        // ナビ検索データ読み込み
        val edges: ArrayList<NaviSearchData.Edge>?
        val settings: ArrayList<Bundle>?
        val points: HashMap<String, NaviSearchData.NaviPointData>?
        try {
            val serializable = setting.getSerializable(
                context.getString(
                    R.string.key_search_results
                )
            )
            val naviSearchData: NaviSearchData = serializable as NaviSearchData
            edges = naviSearchData.routes.get(0).edges
            settings = setting.getParcelableArrayList(
                context.getString(
                    R.string.key_setting
                )
            )
            points = naviSearchData.points
        } catch (e: Exception) {
            // 元データ異常：アラームセット失敗
            return
        }
        if (edges == null || points == null || settings == null) {
            // 元データ異常：アラームセット失敗
            return
        }

        // アラームセット (データ異常は弾ききったので、データ処理中のエラーは標準準拠)
        val now = Calendar.getInstance()
        for (alarmBundle in settings) {
            val id =
                alarmBundle.getInt(context.getString(R.string.key_id))
            val minutes =
                alarmBundle.getInt(context.getString(R.string.key_minutes))
            val position =
                alarmBundle.getInt(context.getString(R.string.key_position))

            val posEdge: NaviSearchData.Edge = edges[position]
            var backEdge: NaviSearchData.Edge? = null
            if (position > 0) {
                backEdge = edges[position - 1]
            }

            var stationName: String? = null
            // The station name is looked up in the points map by the edge's start point and stays
            // null when the map has no entry.
            val nodeList = points.get(posEdge.startPointTarget)
            if (nodeList != null) {
                stationName = nodeList.stationName
            }

            // ターゲット時間に変更
            var datetime: String? = ""
            if (position == 0 && posEdge.departureDatetime != null) {
                datetime = posEdge.departureDatetime
            } else if (backEdge?.arrivalDatetime != null) {
                datetime = backEdge.arrivalDatetime
            }
            if (!TextUtils.isEmpty(
                    datetime
                )
            ) {
                // アラームをセット
                alarmBundle.putString(context.getString(R.string.key_station_name), stationName)
                val intent = createAlarmIntent(id, alarmBundle)
                val alarmManager =
                    ((context.getSystemService(Context.ALARM_SERVICE)) as AlarmManager)
                // Any alarm already registered for this id is cancelled first, so scheduling again
                // replaces it and a setting found to be past below stays cancelled.
                alarmManager.cancel(intent)
                val alarm = DateUtils.toCalendar(datetime)
                alarm[Calendar.MINUTE] = alarm[Calendar.MINUTE] - minutes
                if (alarm.before(
                        now
                    )
                ) {
                    // Only the setting row is removed here; its parent row is left for the caller,
                    // as rescheduleAll does, to delete.
                    AlarmDatabase(context).deleteAlarm(id)
                    continue
                }
                val alarmConfirmIntent = Intent(
                    context,
                    AlarmConfirm::class.java
                )
                // The id in the type makes each setting's confirmation-activity PendingIntent
                // distinct; it is used as the show intent of the AlarmClockInfo.
                alarmConfirmIntent.type = Integer.toString(id)

                // 【重要】 alarmManager.setAlarmClock を呼ぶときに引数で使用するべきPendingIntent
                // Android 12 以上では「FLAG_IMMUTABLE」をつけないとエラーが発生する
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    alarmConfirmIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_IMMUTABLE
                    else
                        0
                )

                // アラーム時間セット
                val timeInMillis = alarm.timeInMillis
                // Without exact-alarm permission on API 31 and above, setAlarmClock throws a
                // SecurityException, so the setting is skipped and stays in the database
                // unscheduled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    !alarmManager.canScheduleExactAlarms()
                ) {
                    continue
                }

                // AlarmClock をセット
                alarmManager.setAlarmClock(
                    AlarmManager.AlarmClockInfo(
                        timeInMillis,
                        pendingIntent
                    ), intent
                )
            }
        }
    }

    /**
     * Reschedules every stored alarm. setAlarm runs first, so the settings it deletes as past are
     * no longer counted, and a parent left with no settings is then removed.
     */
    fun rescheduleAll() {
        val alarmDatabase = AlarmDatabase(context)
        val result = alarmDatabase.loadAllAlarms()
        for (alarmBundle in result) {
            setAlarm(alarmBundle)
            val id =
                alarmBundle.getInt(context.getString(R.string.key_id))
            if (alarmDatabase.countAlarmRefs(id) == 0) {
                alarmDatabase.deleteAlarmData(id)
            }
        }
    }
}
