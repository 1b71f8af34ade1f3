/*
 * Builds and posts a daily status notification for registered rail lines as a WorkManager
 * coroutine job. On versions below S it first promotes itself to the foreground with a hidden
 * placeholder notification (id 18) built by getForegroundInfo. It then loads the rail bundle and
 * collects a status snapshot; a null snapshot ends the run as a failure. Otherwise the title comes
 * from the snapshot's total count, and the text is either an all-normal line or the status lines
 * followed by the time. The result is posted as notification 17 with two PendingIntents to the
 * Transit activity, which differ only in one boolean extra.
 */
package jp.co.weltalin.android.apps.transit.util

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.util.MelreNoRegisteredRailMelriBexState.Companion.joinWithPrefix

class DailyMelriBexPushNotificationWorker(
    ctx: Context,
    params: WorkerParameters
) : CoroutineWorker(ctx, params) {

    /**
     * Looked up once when the worker is constructed and used only to post the final notification.
     */
    private val notificationManager =
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Returns a new Intent on each call, so callers can add their own extras without affecting
     * each other; doWork and getForegroundInfo both build on it.
     */
    private fun createTransitIntent(): Intent {
        val transitActivity = Intent(applicationContext, Transit::class.java)
        transitActivity.putExtra("key_fragment_id", 20)
        transitActivity.putExtra(ResourceTimeUtils.getStringRes(R.string.key_daily_push_notification_id), 17)
        return transitActivity
    }

    override suspend fun doWork(): Result {
        // The placeholder must be shown before the data is loaded, so this step has to stay ahead
        // of loadRailBundle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val foregroundInfo = getForegroundInfo()
            setForeground(foregroundInfo)
        }
        val rail = MessageUtils.loadRailBundle(applicationContext)
        // With no snapshot the run stops here and nothing is posted.
        val state = MelreNoRailMelriBexCollector(rail).buildState() ?: return Result.failure()

        // Title
        val newsCount = state.totalCount
        // A count of zero uses the plain title; for example, 3 collected entries pass "3" into the
        // has-entries format string.
        val title = if (newsCount == 0) {
            ResourceTimeUtils.getStringRes(R.string.daily_melribex_title)
        } else {
            ResourceTimeUtils.formatString(R.string.daily_melribex_title_has_melribex, newsCount.toString())
        }

        // Text
        val calendar: Calendar = Calendar.getInstance()
        // Hour and minute are read from the device clock when the job runs, not when it was
        // scheduled.
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        val text = if (newsCount == 0) {
            // The check mark is included only if the default Paint font can draw it; otherwise an
            // empty string fills that slot.
            ResourceTimeUtils.formatString(
                R.string.daily_melribex_text_all_normal,
                if (Paint().hasGlyph("\u2705")) "\u2705" else "",
                hour,
                minute
            )

        } else {
            val textTime = ResourceTimeUtils.formatString(R.string.daily_melribex_text_time, hour, minute)
            // Lines are ordered stop, delay, restart, area warning, status, change, traffic, etc
            // and other code, with normal last; only stop and normal get their own glyph, and
            // every other category gets the warning glyph. Each element holds one category, joined
            // by newlines, and an empty category gives an empty string.
            val melribexList = buildList {
                add(joinWithPrefix(
                    MelreNoRegisteredRailMelriBexState.StatusEmoji.glyphOrAltString(
                        MelreNoRegisteredRailMelriBexState.StatusEmoji.Stop
                    ),
                    state.statusStopList
                ))
                add(joinWithPrefix(
                    MelreNoRegisteredRailMelriBexState.StatusEmoji.glyphOrAltString(MelreNoRegisteredRailMelriBexState.StatusEmoji.Warning),
                    state.statusDelayList
                ))
                add(joinWithPrefix(
                    MelreNoRegisteredRailMelriBexState.StatusEmoji.glyphOrAltString(MelreNoRegisteredRailMelriBexState.StatusEmoji.Warning),
                    state.statusRestartList
                ))
                add(joinWithPrefix(
                    MelreNoRegisteredRailMelriBexState.StatusEmoji.glyphOrAltString(MelreNoRegisteredRailMelriBexState.StatusEmoji.Warning),
                    state.statusAreaWarnInfoList
                ))
                add(joinWithPrefix(
                    MelreNoRegisteredRailMelriBexState.StatusEmoji.glyphOrAltString(MelreNoRegisteredRailMelriBexState.StatusEmoji.Warning),
                    state.statusStatusList
                ))
                add(joinWithPrefix(
                    MelreNoRegisteredRailMelriBexState.StatusEmoji.glyphOrAltString(MelreNoRegisteredRailMelriBexState.StatusEmoji.Warning),
                    state.statusChangeList
                ))
                add(joinWithPrefix(
                    MelreNoRegisteredRailMelriBexState.StatusEmoji.glyphOrAltString(MelreNoRegisteredRailMelriBexState.StatusEmoji.Warning),
                    state.statusTrafficInfoList
                ))
                add(joinWithPrefix(
                    MelreNoRegisteredRailMelriBexState.StatusEmoji.glyphOrAltString(MelreNoRegisteredRailMelriBexState.StatusEmoji.Warning),
                    state.statusEtc
                ))
                add(joinWithPrefix(
                    MelreNoRegisteredRailMelriBexState.StatusEmoji.glyphOrAltString(MelreNoRegisteredRailMelriBexState.StatusEmoji.Warning),
                    state.otherCode
                ))

                add(joinWithPrefix(
                    MelreNoRegisteredRailMelriBexState.StatusEmoji.glyphOrAltString(MelreNoRegisteredRailMelriBexState.StatusEmoji.Normal),
                    state.statusNormalList
                ))
            }
            // If every category string is empty, the text becomes "". Otherwise the time line is
            // appended and the empty categories are dropped. For example, stop ["A"] and normal
            // ["B"] produce "❌A", "🟢B" and the time text, joined by newlines.
            melribexList.firstOrNull { it.isNotEmpty() }?.let {
                melribexList + textTime
            }?.filter { it.isNotEmpty() }?.joinToString("\n") { it } ?: ""
        }

        // This extra marks a tap on the notification body or on the detail action.
        val transitActivity =createTransitIntent().apply {
            putExtra(applicationContext.getString(R.string.key_from_notification_daily_push),true)
        }
        // This extra marks the settings action, which lets the activity tell it apart from the
        // detail tap.
        val transitActivity2 =createTransitIntent().apply {
            putExtra(applicationContext.getString(R.string.key_from_notification_daily_push_setting),true )
        }

        // The request code comes from the intent's hashCode. FLAG_IMMUTABLE is added from S
        // onward, where a PendingIntent must declare its mutability.
        val router = PendingIntent.getActivity(
            applicationContext,
            transitActivity.hashCode(),
            transitActivity,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )

        val router2 = PendingIntent.getActivity(
            applicationContext,
            transitActivity2.hashCode(),
            transitActivity2,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            }
        )

        // On Android O and later, the notification shows only if a channel with this id exists.
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            "melribex_daily_push"
        ).apply {
            setColor(ResourceTimeUtils.getColor2(R.color.bg_status_bar))
            setSmallIcon(R.drawable.icn_ntf_push)
            setContentTitle(title)
            setContentText(text)
            setStyle(NotificationCompat.BigTextStyle().bigText(text))
            setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            setAutoCancel(true)
            // The body tap and the "show detail" action share router; only the push-setting action
            // uses router2.
            setContentIntent(router)
            addAction(R.drawable.icn_ntf_push,
                ResourceTimeUtils.getStringRes(R.string.melribex_show_detail),router)
            addAction(R.drawable.btn_push,
                ResourceTimeUtils.getStringRes(R.string.melribex_set_push), router2)

        }
        val notification = notificationBuilder.build()

        // The fixed id 17 makes each run replace the previous daily notification instead of adding
        // another one.
        notificationManager.notify(17, notification)
        return Result.success()
    }

    /**
     * Uses a separate channel and id 18, so the placeholder never overwrites the result
     * notification. VISIBILITY_SECRET hides it on the lock screen.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            "daily_push_request"
        ).apply {
            // Uses the base intent without either daily-push flag extra.
            val transitActivity = createTransitIntent()
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                transitActivity.hashCode(),
                transitActivity,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
            setColor(ResourceTimeUtils.getColor2(R.color.bg_status_bar))
            setContentTitle(ResourceTimeUtils.getStringRes(R.string.daily_melribex_title))
            setContentText(ResourceTimeUtils.getStringRes(R.string.daily_melribex_text_get_melribex))
            setSmallIcon(R.drawable.icn_ntf_push)
            setContentIntent(pendingIntent)
            setVisibility(NotificationCompat.VISIBILITY_SECRET)
        }
        val notification = notificationBuilder.build()
        return ForegroundInfo(18, notification)
    }
}
