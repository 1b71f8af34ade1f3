package jp.co.weltalin.android.haas

import android.content.Context
import jp.co.weltalin.android.haas.core.api.statelog.HaasSdkAreaListener
import jp.co.weltalin.android.haas.core.api.statelog.HaasSdkEdgeLogListener
import jp.co.weltalin.android.haas.core.api.statelog.HaasSdkPolygonListener
import jp.co.weltalin.android.haas.core.api.statelog.HaasSdkStateListener
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.domain.MultiAppJobFacade
import jp.co.weltalin.android.haas.domain.WithoutPermissionJobFacade
import jp.co.weltalin.android.silop.util.SdkLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The SDK's entry: the app hands its launch options to [schedule], which cancels the jobs of
 * earlier versions ([HaasLegacyCleanup]), (re)builds the SDK's periodic WorkManager jobs through
 * [MultiAppJobFacade] and keeps the job that needs no permission ([WithoutPermissionJobFacade]). The workers report to the listeners
 * set here (the debug application sets them; they stay null otherwise).
 */
class HaasJobScheduler private constructor(context: Context) {

    private val context: Context = context.applicationContext

    private val preferences = SdkPreferences(this.context)

    private val multiAppJobFacade = MultiAppJobFacade(this.context, preferences)

    private val legacyCleanup = HaasLegacyCleanup(this.context)

    private val withoutPermissionJobFacade = WithoutPermissionJobFacade(this.context)

    /**
     * Options of the app's start. 3 is the "not set" value, as in SdkPreferences.
     */
    class LaunchOptions {
        /** 1: collect location for the location service */
        var haasEnabled: Int = 3

        /** 1: collect points for store visits */
        var storeVisitEnabled: Int = 3

        /** Options sent with the store-visit points */
        var storeVisitSendOptions: Map<String, String> = emptyMap()

        /** The app's service key */
        var serviceKey: String? = null
    }

    /**
     * Schedules the SDK's jobs for [options] off the calling thread. [force] reschedules and
     * clears the cached data even when the stored options are unchanged (as a login change does).
     * Calls run one at a time, in order.
     */
    fun schedule(options: LaunchOptions, force: Boolean): Job = scope.launch {
        MUTEX.withLock {
            SdkLog.debug(TAG, "schedule. force=$force")
            legacyCleanup.execute()
            multiAppJobFacade.schedule(options, force)
            withoutPermissionJobFacade.schedule()
        }
    }

    companion object {
        private const val TAG = "HaasJobScheduler"

        private val MUTEX = Mutex()

        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        @Volatile
        private var instance: HaasJobScheduler? = null

        @JvmStatic
        fun getInstance(context: Context): HaasJobScheduler =
            instance?.takeIf { it.context === context.applicationContext } ?: synchronized(this) {
                HaasJobScheduler(context).also { instance = it }
            }

        @JvmStatic
        var stateListener: HaasSdkStateListener? = null

        @JvmStatic
        var polygonLogListener: HaasSdkPolygonListener? = null

        @JvmStatic
        var areaLogListener: HaasSdkAreaListener? = null

        @JvmStatic
        var edgeLogListener: HaasSdkEdgeLogListener? = null
    }
}
