package jp.co.weltalin.android.apps.transit

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import analytics2.AdjustLifecycleCallbacks
import jp.co.weltalin.android.apps.transit.util.CoroutineScopeHolder
import jp.co.weltalin.android.apps.transit.util.PushMelriBexLoginManager

/**
 * The program's Application. BaseApplication injects the fields below from AppComponent before
 * onCreate continues; WorkManager builds its workers through the injected worker factory.
 */
class TransitApplication : BaseApplication(), Configuration.Provider {

    lateinit var pushLoginManager: PushMelriBexLoginManager
    lateinit var scopeHolder: CoroutineScopeHolder
    lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        instance = this
        super.onCreate()
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    companion object {
        lateinit var instance: TransitApplication

        val context: TransitApplication
            get() = instance

        val appContext: TransitApplication
            get() = instance

        @JvmName("instanceOf")
        fun getInstance(): TransitApplication = instance

        @JvmName("contextOf")
        fun getContext(): TransitApplication = instance

        @JvmName("appContextOf")
        fun getAppContext(): TransitApplication = instance

        fun getApplication(): TransitApplication = instance
    }

    object AppInstanceAccess {
        @JvmStatic
        fun getInstance(): TransitApplication = instance

        @JvmStatic
        fun get(): TransitApplication = instance
    }

    object ApplicationHolder {
        @JvmStatic
        fun getInstance(): TransitApplication = instance

        @JvmStatic
        fun get(): TransitApplication = instance

        @JvmStatic
        fun getContext(): TransitApplication = instance
    }
}
