/*
 * Builds a looping coroutine block that sleeps until the next departure's minute has ended,
 * advances the shared update data, and posts the timetable's update data to its LiveData. The loop
 * stops once no next departure remains, or when the scope is cancelled.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timeutil.CalendarUtil

internal fun timetableUpdateDataTimer(
    timetableUpdateData: TimetableTopBaseViewModel.TimetableUpdateData,
    timetable: TimetableTopBaseViewModel.TimetableLiveData,
): suspend CoroutineScope.() -> Unit = {
    while (isActive) {
        val nextTime = timetableUpdateData.nextTime
        // Wait until the last second of the next departure's minute
        val delayMillis = if (nextTime != null) {
            val instance = Calendar.getInstance()
            CalendarUtil.setHour(nextTime.hour, instance)
            instance.set(Calendar.MINUTE, nextTime.timeData.minute)
            instance.set(Calendar.SECOND, 59)
            instance.set(Calendar.MILLISECOND, 0)
            // If the target is already past, the result is negative, and delay then returns at
            // once. For example, a departure at 8:15 targets 8:15:59.000, so at 8:10:00 the delay
            // is 359000 ms.
            instance.timeInMillis - System.currentTimeMillis()
        } else {
            // With no next departure there is no wait: the data is updated and posted once, and
            // the loop ends below if nothing follows.
            0L
        }
        delay(delayMillis)
        timetableUpdateData.update()
        timetable.mutableLiveData.postValue(timetable.timetableUpdateData)
        if (timetableUpdateData.nextTime == null) {
            break
        }
    }
}
