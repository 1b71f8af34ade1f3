package jp.co.weltalin.android.apps.transit

import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.Observer
import androidx.room.Room
import androidx.work.Configuration
import analytics2.AdjustLifecycleCallbacks
import app.ad.size.RegistrationFragment
import app.asyncdata.CachedDataRepository
import app.emg.EmgParser
import app.emg.FetchPipeline
import app.emg.HttpEmgFetcher
import app.forceupdate.ForceUpdateChecker
import app.forceupdate.UpdateTask
import app.ads.pageopt.DeviceType
import app.ads.pageopt.PageOptWrapper
import app.session.SessionConstants
import app.session.UALLifecycleCallbacks
import jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedMelribexPushManager
import jp.co.weltalin.android.apps.transit.alarm.push_manager.FrequentlyUsedRoutePushManager
import jp.co.weltalin.android.apps.transit.db.HistorySet
import jp.co.weltalin.android.apps.transit.db.SpotSearchHistory
import jp.co.weltalin.android.customlog.CustomLogger
import jp.co.weltalin.android.forceupdate.UpdateRepository
import jp.co.weltalin.android.forceupdate.Configuration as UpdateConfiguration
import jp.co.weltalin.android.privacypolicyagreement.sdk.constant.PrivacyPolicyAgreementEnv
import jp.co.weltalin.android.apps.transit.util.BackgroundJobScheduler
import jp.co.weltalin.android.silop.SilopNetworkLogging
import policy.dialog.PrivacyPolicyAgreement
import java.util.concurrent.Callable
import jp.co.weltalin.android.apps.transit.util.CoroutineScopeHolder
import jp.co.weltalin.android.apps.transit.util.CybeVioEventHandlerCoroutine
import app.sso.ui.SsoEvents
import jp.co.weltalin.cybevio.YJLoginManager
import kotlinx.coroutines.launch
import jp.co.weltalin.android.apps.transit.util.DialogHelper
import jp.co.weltalin.android.apps.transit.util.PushMelriBexLoginManager
import tasks.MainUpdateLambda

/**
 * The program's Application. BaseApplication injects the fields below from AppComponent before
 * onCreate continues; WorkManager builds its workers through the injected worker factory.
 */
class TransitApplication : BaseApplication(), Configuration.Provider {

    lateinit var pushLoginManager: PushMelriBexLoginManager
    lateinit var scopeHolder: CoroutineScopeHolder
    lateinit var workerFactory: HiltWorkerFactory

    /** The emergency notices: the home tab's search page observes its live data, which loads on each activation. */
    val emgRepository: CachedDataRepository by lazy { CachedDataRepository(FetchPipeline(HttpEmgFetcher(this), EmgParser())) }

    /** The login SDK's events, which the screens hear of through CybeVioEventNotifier. */
    private val loginEventObserver = Observer<Map<String, Any?>?> { event ->
        @Suppress("UNCHECKED_CAST")
        if (event != null) scopeHolder.scope.launch { CybeVioEventHandlerCoroutine(event as Map<String, Any>)() }
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        instance = this
        super.onCreate()
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        // The user-action log: the device type its logs carry, and the callbacks that start and
        // stop its sender.
        SessionConstants.Holder.INSTANCE.settings = PageOptWrapper(DeviceType.SMARTPHONE)
        registerActivityLifecycleCallbacks(UALLifecycleCallbacks())
        // The local databases that the classes read through their companions.
        HistorySet.dbHistorySet =
            Room.databaseBuilder(this, HistorySet.HistorySetDataBase::class.java, "history_set").build()
        SpotSearchHistory.dbSpotSearchHistory = Room.databaseBuilder(
            this, SpotSearchHistory.SpotSearchHistoryDatabase::class.java, "spot_search_history"
        ).build()
        FrequentlyUsedRoutePushManager.dbSearch = Room.databaseBuilder(
            this, FrequentlyUsedRoutePushManager.SearchDataBase::class.java, "route_search"
        ).build()
        FrequentlyUsedRoutePushManager.dbPushMyRoute = Room.databaseBuilder(
            this, FrequentlyUsedRoutePushManager.PushDataBaseMyRoute::class.java, "route_push_my_route"
        ).build()
        FrequentlyUsedRoutePushManager.dbPushShortcut = Room.databaseBuilder(
            this, FrequentlyUsedRoutePushManager.PushDataBaseShortcut::class.java, "route_push_shortcut"
        ).build()
        FrequentlyUsedMelribexPushManager.dbView = Room.databaseBuilder(
            this, FrequentlyUsedMelribexPushManager.ViewDataBase::class.java, "melribex_view"
        ).build()
        FrequentlyUsedMelribexPushManager.dbPush = Room.databaseBuilder(
            this, FrequentlyUsedMelribexPushManager.PushDataBase::class.java, "melribex_push"
        ).build()
        // The custom-log SDK, which nothing else starts; its CONFIG_KEY_* settings (such as
        // CONFIG_KEY_LOG_DESTINATION_PRODUCTION, the log host) are read from the system properties.
        CustomLogger.getInstance().start(this, System.getProperties())
        // The login SDK's events, once the log SDK runs: the push registration and the screens follow each.
        pushLoginManager.start()
        YJLoginManager.getInstance().liveData.observeForever(loginEventObserver)
        // The network-logging SDK: set up here; BackgroundJobScheduler then schedules the location
        // and store-visit SDK's periodic work and the network logging (force only on a login change).
        SilopNetworkLogging.initialize(this, SilopNetworkLogging.Type.Both, SilopNetworkLogging.Ground.Background)
        BackgroundJobScheduler.schedule(this, false)
        // The force-update check: each activity shows the dialog its result calls for, and the
        // check runs once in the background at start.
        registerActivityLifecycleCallbacks(DialogHelper.activityCallbacks)
        // The privacy-policy agreement: each activity shows its modal when the check asks for it.
        PrivacyPolicyAgreement.setup(this, PrivacyPolicyAgreementEnv.PROD)
        val updateRepository = UpdateRepository.getInstance()
        updateRepository.apiClient = ForceUpdateChecker(this, UpdateConfiguration(UpdateConfiguration.Builder()))
        Thread(
            UpdateTask(1, MainUpdateLambda(RegistrationFragment(updateRepository)), Callable { updateRepository.apiClient.checkForUpdate() })
        ).start()
    }

    /** An emulated process ends: its login observers go, and so does the SDK's last event. */
    override fun onTerminate() {
        pushLoginManager.stop()
        YJLoginManager.getInstance().liveData.removeObserver(loginEventObserver)
        SsoEvents.eventLiveData.value = emptyMap()
        super.onTerminate()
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
