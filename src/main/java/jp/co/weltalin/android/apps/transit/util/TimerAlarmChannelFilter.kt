/*
 * Accepts only notification channels whose id starts with timer_alarm.
 */
package jp.co.weltalin.android.apps.transit.util

import android.app.NotificationChannel

class TimerAlarmChannelFilter : (NotificationChannel) -> Boolean {
    override fun invoke(channel: NotificationChannel) = channel.id.startsWith("timer_alarm")
}
