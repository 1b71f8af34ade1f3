/*
 * Reads the stored alarm count from AlarmDatabase on the IO dispatcher, then hands it to
 * emitter.onNext back on the caller's coroutine context.
 */
package alarm

import com.google.android.gms.internal.ads.qb

import jp.co.weltalin.android.apps.transit.db.AlarmDatabase
import jp.co.weltalin.android.common.security.YSecureException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlarmCountContinuation(
    private val scheduler: AlarmScheduler,
    private val emitter: qb
) {

    suspend fun countAlarms() {
        val alarmDatabase = AlarmDatabase(scheduler.context)
        try {
            val alarmCount = withContext(Dispatchers.IO) {
                alarmDatabase.count
            }
            emitter.onNext(alarmCount)
        } catch (e: YSecureException) {
            // A YSecureException from reading the count ends the call quietly, without emitting.
            return
        }
    }
}
