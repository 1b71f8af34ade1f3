/*
 * Schedules two background jobs in one call: first the HaasJobScheduler job with fixed launch
 * options, then SilopNetworkLogging. Both sit inside a single try, so an
 * ExceptionInInitializerError from either is recorded to Crashlytics instead of crashing.
 */
package jp.co.weltalin.android.apps.transit.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.SilopNetworkLogging

object BackgroundJobScheduler {
    /**
     * HaasJobScheduler / SilopNetworkLogging のジョブスケジューリング。
     * 初期化時の ExceptionInInitializerError は握りつぶし、Crashlytics に通知する。
     */
    fun schedule(application: TransitApplication, force: Boolean) {
        try {
            // force is passed straight through, and if this call throws, SilopNetworkLogging is
            // not scheduled.
            HaasJobScheduler.getInstance(application).schedule(
                HaasJobScheduler.LaunchOptions().also {
                    it.storeVisitEnabled = 1
                    it.haasEnabled = 1
                    it.serviceKey = "transit"
                },
                force
            )
            SilopNetworkLogging.schedule(application)
        } catch (exception: ExceptionInInitializerError) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
