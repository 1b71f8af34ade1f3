/*
 * Logs one route search (start, goal and via names) and uses the number of searches of that exact
 * route in the last 30 days to queue up to two notifications. At 5 or more searches it stores a My
 * Route push record and sets an alarm for 15:00 the next day. It skips this when a push record or
 * a saved condition already matches. At 15 or more it also, on its own, stores a shortcut push
 * record and sets an alarm for 14:00 the next day. Each alarm takes its request code and intent
 * extra from its push record's time.
 */
package alarm.frequentlyused

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.alarm.notification.AlarmReceiverForMyRouteNotification
import jp.co.weltalin.android.apps.transit.alarm.notification.AlarmReceiverForShortcutNotification
import jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedRoutePushManager
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.R

class AddRouteAlarmJob(private val condition: ConditionData) {
    suspend fun execute() {
        val dao = FrequentlyUsedRoutePushManager.dbSearch.dao()

        // 条件
        val via = condition.viaName?.let { TextUtils.join("|", it) } ?: ""
        // The via names above are joined with '|' into one key, and a null list gives an empty
        // string, so one route gives the same via text for the search table and the push tables.
        val start = condition.startName
        val end = condition.goalName

        // 検索履歴登録
        val timestamp = System.currentTimeMillis()
        val searchRecord = FrequentlyUsedRoutePushManager.RouteSearchRecord()
        searchRecord.timestamp = timestamp
        searchRecord.startName = start
        searchRecord.goalName = end
        searchRecord.viaName = via
        // The search is inserted before the count, so the count includes it; a route's first
        // search counts as 1.
        dao.insert(searchRecord)

        // 直近30日の検索回数確認
        val limitTime = System.currentTimeMillis() - 2592000000L
        // The cutoff is now minus 2,592,000,000 ms, which is 30 × 86,400,000.
        val count = dao.countSince(limitTime, start, end, via)

        // (1) 5回以上:「マイルート」登録
        if (count >= 5) {
            // This runs for every count of 5 or more, so a sixth search also gets here, and the
            // duplicate check below stops a second record.
            val pushDao = FrequentlyUsedRoutePushManager.dbPushMyRoute.dao()
            val viaKey = condition.viaName?.let { TextUtils.join("|", it) } ?: ""

            // 重複なければ登録
            if (pushDao.countByRoute(start, end, viaKey) <= 0) {

                // Reached only when the My Route push table has no record for this route.
                val application = TransitApplication.AppInstanceAccess.get()

                // アプリ内の保存済み条件を取得して重複確認
                val dbHelper = DbHelper(application)
                // A null list from the helper is treated as empty, so having no saved conditions
                // means no match.
                val savedList = dbHelper.getConditionBundles() ?: emptyList<android.os.Bundle>()
                val key = ResourceTimeUtils.getStringRes(R.string.key_search_conditions)
                // Each saved bundle holds a ConditionData under the search-conditions key. Any one
                // with equal start, goal and via ends this branch without inserting a record.
                val isDuplicateInSaved = savedList.any { bundle ->
                    val savedData = bundle.getSerializable(key) as ConditionData
                    savedData.isEqualStartGoalVia(condition)
                }
                if (isDuplicateInSaved) {
                    // マイルートに登録済みなら何もせず終了
                } else {
                    // The record's time is read below for both the extra and the request code, so
                    // the record must be built before the alarm.
                    val pushRecord = FrequentlyUsedRoutePushManager.RoutePushRecord(condition)
                    FrequentlyUsedRoutePushManager.dbPushMyRoute.dao().insert(pushRecord)
                    val context = TransitApplication.AppInstanceAccess.get()

                    val aTime = pushRecord.time
                    val calendar = Calendar.getInstance()
                    // Example: a call at 09:30 gives 15:00:00.000 the next day; the day is added
                    // first, then hour, minute, second and millisecond are reset.
                    calendar.add(Calendar.DATE, 1) // 1日後
                    calendar.set(Calendar.HOUR_OF_DAY, 15)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    val intent =
                        Intent(context, AlarmReceiverForMyRouteNotification::class.java)
                    intent.putExtra("alarm_myroute_db_time", aTime)

                // Hashing the record time's decimal text usually gives records made at different
                // times different request codes.
                val requestCode = aTime.toString().hashCode()
                // API 31 and later require a PendingIntent to declare its mutability.
                val flags = if (android.os.Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0
                val pendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        requestCode,
                        intent,
                        flags
                    )
                    val alarmManager =
                        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Any earlier alarm with an equal PendingIntent is cancelled before this one is
                // set.
                if (pendingIntent != null) alarmManager.cancel(pendingIntent)

                val execTime = calendar.timeInMillis

                if (pendingIntent != null) {
                    try {
                        // A wake-up alarm delivered within five seconds after execTime.
                        alarmManager.setWindow(
                            AlarmManager.RTC_WAKEUP,
                            execTime,
                            5 * 1000L,
                            pendingIntent
                        )
                    } catch (e2: IllegalStateException) {
                        // A failure to set the alarm is only printed, and the push record stays
                        // inserted.
                        e2.printStackTrace()
                    }
                }
            } // 重複登録確認
            } // 重複登録確認
        } // 5回以上

        // (2) 15回以上:「ショートカット」登録
        if (count >= 15) {
            // This is checked apart from the 5-search branch, so at 15 or more searches both
            // branches can insert records and set alarms.
            val pushDao = FrequentlyUsedRoutePushManager.dbPushShortcut.dao()
            val viaKey = condition.viaName?.let { TextUtils.join("|", it) } ?: ""

            // Unlike the My Route branch, saved conditions are not checked here; only an existing
            // shortcut push record for the route skips it.
            if (pushDao.countByRoute(start, end, viaKey) <= 0) {

                val pushRecord = FrequentlyUsedRoutePushManager.RoutePushRecord(condition)
                FrequentlyUsedRoutePushManager.dbPushShortcut.dao().insert(pushRecord)
                val context: Context = TransitApplication.AppInstanceAccess.get()

                // アラームセット (マイルートと同様のロジック)
                val aTime = pushRecord.time
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DATE, 1)
                calendar.set(Calendar.HOUR_OF_DAY, 14) // マイルートよりも1時間前に設定
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                val intent =
                    Intent(context, AlarmReceiverForShortcutNotification::class.java)
                // Shortcut alarms use their own receiver and extra key, which keeps them apart
                // from My Route alarms.
                intent.putExtra("alarm_shortcut_db_time", aTime)

                val requestCode = aTime.toString().hashCode()
                val flags = if (android.os.Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0
                val pendingIntent =
                    PendingIntent.getBroadcast(context, requestCode, intent, flags)
                val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Same cancel-then-set sequence as the My Route alarm: an equal earlier
                // PendingIntent is replaced.
                if (pendingIntent != null) alarmManager.cancel(pendingIntent)

                val execTime = calendar.timeInMillis

                if (pendingIntent != null) {
                    try {
                        alarmManager.setWindow(
                            AlarmManager.RTC_WAKEUP,
                            execTime,
                            5 * 1000L,
                            pendingIntent
                        )
                    } catch (e2: IllegalStateException) {
                        // An IllegalStateException is printed and swallowed.
                        e2.printStackTrace()
                    }
                }
            }
        }
    }
}
