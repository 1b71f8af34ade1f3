/*
 * Records one view of a rail line's data. Once that line has at least ten views in the last 30
 * days, it stores a push record and sets a wake-up broadcast alarm for 16:00 the next day. The
 * steps run in a fixed order: log the view, count the views, check the mode, check for an existing
 * push record, insert it, then set the alarm. The push record's insert time serves as the intent
 * extra and as the source of the PendingIntent request code.
 */
package alarm.frequentlyused

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.alarm.notification.AlarmReceiverForAppealMelribexNotification
import jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedMelribexPushManager
import jp.co.weltalin.android.apps.transit.api.data.MelribexData

class AddMelribexAlarmJob(private val melribexData: MelribexData?, private val mode: Int) {
    suspend fun execute() {
        // With null data nothing is recorded or scheduled.
        melribexData ?: return

        val railCode = melribexData.railIdentifyCode
        val dao = FrequentlyUsedMelribexPushManager.dbView.getViewDao()
        val current = System.currentTimeMillis()

        // 閲覧ログ記録
        val viewRecord = FrequentlyUsedMelribexPushManager.ViewDataRecord()
        viewRecord.time = current
        viewRecord.railId = railCode
        dao.insert(viewRecord)

        // 直近30日間のこの路線の閲覧回数を取得
        val since = System.currentTimeMillis() - 2592000000L

        // The cutoff is now minus 30 × 86,400,000 ms, and the view just inserted is included in
        // the count.
        val viewCount = dao.countByRailIdAfterTime(since, railCode)

        // 通知登録判定
        if (mode == 0 || mode == 1) return

        // Reached only for modes other than 0 and 1; for those two modes the view above is still
        // logged.
        if (viewCount >= 10) {
            val pushDao = FrequentlyUsedMelribexPushManager.dbPush.getPushDao()
            // An existing push record for this rail blocks a second insert and a second alarm.
            if (pushDao.countByRailId(railCode) <= 0) {
                val now = System.currentTimeMillis()
                
                // DB insert
                val record = FrequentlyUsedMelribexPushManager.MelribexPushRecord(now, railCode, melribexData, false)
                FrequentlyUsedMelribexPushManager.dbPush.getPushDao().insert(record)
                
                // アラーム登録
                val context = TransitApplication.AppInstanceAccess.get()
                val calendar = Calendar.getInstance()
                
                // 翌日の16:00に設定
                calendar.add(Calendar.DATE, 1)
                // Example: a run at 23:50 gives 16:00:00.000 on the following day, because the
                // date moves forward before the time fields are reset.
                calendar.set(Calendar.HOUR_OF_DAY, 16)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                val intent = Intent(context, AlarmReceiverForAppealMelribexNotification::class.java)
                intent.putExtra("alarm_appeal_melribex_db_time", now)
                
                // The request code is the hash of the insert time's decimal text, so records saved
                // at different times usually get different PendingIntents.
                val requestCode = now.toString().hashCode()
                // From API 31 a PendingIntent must declare its mutability, so immutable is
                // requested there.
                val flags = if (android.os.Build.VERSION.SDK_INT >= 31) {
                    PendingIntent.FLAG_IMMUTABLE
                } else {
                    0
                }

                val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags)
                
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Cancelling first removes any alarm already set with an equal PendingIntent, so
                // the new one replaces it.
                if (pendingIntent != null) alarmManager.cancel(pendingIntent)
                
                val execTime = calendar.timeInMillis

                if (pendingIntent != null) {
                    try {
                        // The alarm wakes the device and fires somewhere between execTime and five
                        // seconds later.
                        alarmManager.setWindow(AlarmManager.RTC_WAKEUP, execTime, 5 * 1000L, pendingIntent)
                    } catch (e: IllegalStateException) {
                        // The exception is printed and not rethrown, so the push record stays
                        // stored without an alarm.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
