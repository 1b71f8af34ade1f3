/*
 * Builds the app's dependency graph by hand. Each provider field wraps a SwitchingProvider, and
 * the provider's numeric id selects one branch of a single get() that constructs the dependency.
 * Branches pull other dependencies through the component's fields, so building one object can
 * chain through several ids; for example, id 11 reads rerouteServiceProvider (id 12). inject()
 * then hands the login manager, the scope holder and a worker factory keyed by worker class name
 * to TransitApplication. Objects are constructed inside get(), not in init, and most branches read
 * the application context from applicationContextModule.
 */
package jp.co.weltalin.android.apps.transit

import android.content.Context
import android.content.SharedPreferences
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.ad.ui.NativeAdClientFactory
import app.ad.ui.StationAdClientFactory
import app.api.client.ServiceFactory
import app.dialogs.ObjectHolder
import app.preferences.FlightTabPrefs
import app.preferences.FlightTabStore
import app.provider2.CachedProvider
import app.provider2.Provider2
import app.provider2.ScopedProvider
import dagger.internal.Preconditions
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import javax.inject.Provider
import contexts.ApplicationContextModule
import jp.co.weltalin.android.apps.transit.api.navi.reroute.Reroute
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationRepository
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationSource
import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import jp.co.weltalin.android.apps.transit.fcm.DeletePushTask
import jp.co.weltalin.android.apps.transit.fcm.InfoBlogFetcher
import jp.co.weltalin.android.apps.transit.fcm.PushTopicSubscriber
import jp.co.weltalin.android.apps.transit.fcm.ResubscribeMelriBexPushWorker
import jp.co.weltalin.android.apps.transit.fcm.ResubscribeInfoPushWorker
import jp.co.weltalin.android.apps.transit.util.CoroutineScopeHolder
import jp.co.weltalin.android.apps.transit.util.MelreNoTopics
import jp.co.weltalin.android.apps.transit.util.MelriBexCacheKeys
import jp.co.weltalin.android.apps.transit.util.PushMelriBexLoginManager
import jp.co.weltalin.android.apps.transit.util.PushRegistrationSyncUseCase
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import push.MelreNoPrefsCleaner
import push.PushMelriBexRepository
import push.PushInfoRepository
import push.PushSubscriptionDataSource
import push.ResubscribeMelriBexPushUseCase
import push.ResubscribeInfoPushUseCase

/**
 * Most branches cast applicationContextModule's context to BaseApplication, so any other context
 * type fails with ClassCastException when get() runs rather than at construction.
 */
class AppComponent(
    @JvmField val applicationContextModule: ApplicationContextModule
) : TransitApplicationBase() {

    /**
     * Same instance as this; objectHolder() passes it to ObjectHolder.
     */
    @JvmField val self: AppComponent = this

    @JvmField val naviManagerProvider: Provider2<jp.co.weltalin.android.apps.transit.util.PushMelriBexLoginManager>
    @JvmField val preferenceProvider: Provider2<jp.co.weltalin.android.apps.transit.util.CoroutineScopeHolder>
    @JvmField val rerouteProvider: Provider2<Reroute>
    @JvmField val rerouteServiceProvider: Provider2<Reroute.RerouteService>
    @JvmField val databaseProvider: Provider2<NativeAdClientFactory>
    @JvmField val pushWorkerFactoryProvider: Provider2<WorkerAssistedFactory<out ListenableWorker>>
    @JvmField val pushWorkerFactoryBindingProvider: Provider2<WorkerAssistedFactory<out ListenableWorker>>
    @JvmField val apiClientProvider: Provider2<push.PushSubscriptionDataSource>
    @JvmField val registrationServiceProvider: Provider2<jp.co.weltalin.android.apps.transit.api.registration.RegistrationSource>
    @JvmField internal val pushRepositoryProvider: Provider2<push.PushInfoRepository>
    @JvmField internal val locationProvider: Provider2<push.PushMelriBexRepository>
    @JvmField val analyticsProvider: Provider2<FlightTabStore>
    @JvmField val sharedPreferencesProvider: Provider2<SharedPreferences>

/**
 * Each id here must match the branch of SwitchingProvider.get() that builds the field's type. Some
 * fields are assigned before fields their branches read, such as rerouteProvider (11) before
 * rerouteServiceProvider (12). This works only because no get() runs until init has finished.
 */
init {
        this.naviManagerProvider = ScopedProvider.of(SwitchingProvider(this, 0))
        this.preferenceProvider = ScopedProvider.of(SwitchingProvider(this, 3))
        this.rerouteProvider = ScopedProvider.of(SwitchingProvider(this, 11))
        this.rerouteServiceProvider = ScopedProvider.of(SwitchingProvider(this, 12))
        this.databaseProvider = ScopedProvider.of(SwitchingProvider(this, 10))
        // The two worker factories (ids 4 and 6) go into a CachedProvider whose instance starts as
        // UNSET and whose factory is the switching provider, instead of ScopedProvider.of like the
        // other fields.
        this.pushWorkerFactoryProvider = CachedProvider<WorkerAssistedFactory<out ListenableWorker>>().also {
            it.instance = CachedProvider.UNSET
            it.factory = SwitchingProvider(this, 4)
        }
        this.pushWorkerFactoryBindingProvider = CachedProvider<WorkerAssistedFactory<out ListenableWorker>>().also {
            it.instance = CachedProvider.UNSET
            it.factory = SwitchingProvider(this, 6)
        }
        this.apiClientProvider = ScopedProvider.of(SwitchingProvider(this, 5))
        this.registrationServiceProvider = ScopedProvider.of(SwitchingProvider(this, 1))
        this.pushRepositoryProvider = ScopedProvider.of(SwitchingProvider(this, 7))
        this.locationProvider = ScopedProvider.of(SwitchingProvider(this, 2))
        this.analyticsProvider = ScopedProvider.of(SwitchingProvider(this, 8))
        this.sharedPreferencesProvider = ScopedProvider.of(SwitchingProvider(this, 9))
    }

  /**
   * Returns an empty set, so no module instances are exposed through this component.
   */
  override fun modules(): ImmutableSet<Any> {
    return ImmutableSet.of()
  }

  override fun objectHolder(): ObjectHolder {
    return ObjectHolder(self)
  }

  /**
   * The first two get() calls build ids 0 and 3. Id 0 in turn resolves ids 1 and 2 through
   * createRegisterDiaUseCase.
   */
  override fun inject(application: TransitApplication) {
    application.pushLoginManager = naviManagerProvider.get()
    application.scopeHolder = preferenceProvider.get()
    // The Hilt worker factory looks up an assisted factory by the worker's fully qualified class
    // name. These string keys must therefore match ResubscribeMelriBexPushWorker and
    // ResubscribeInfoPushWorker exactly, or a moved or renamed worker will not be found in this
    // map.
    application.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
      ImmutableMap.of<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>(
              "jp.co.weltalin.android.apps.transit.fcm.ResubscribeMelriBexPushWorker",
            pushWorkerFactoryProvider,
              "jp.co.weltalin.android.apps.transit.fcm.ResubscribeInfoPushWorker",
            pushWorkerFactoryBindingProvider
      )
    )
  }

  /**
   * One class serves every binding: the id fixed at construction decides which branch get() runs,
   * and the component reference lets branches read the other providers.
   */
  class SwitchingProvider<T> : Provider2<T> {
    val component: AppComponent

    val providerId: Int

    constructor(component: AppComponent, providerId: Int) {
      this.component = component
      this.providerId = providerId
    }

    /**
     * Each call constructs a new object for its id; any sharing comes from the wrapper the field
     * puts around this provider. The cast to T is unchecked, so a mismatch between an id and the
     * field's declared type surfaces only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
      when (providerId) {
        0 -> {
          val application = component.applicationContextModule.applicationContext as BaseApplication
          Preconditions.checkNotNullFromProvides(application)
          val deletePushTask = DeletePushTask(application)
          // Goes through registrationServiceProvider (id 1) and locationProvider (id 2), so
          // building id 0 also resolves those two.
          val registerDiaUseCase = AppComponent.createRegisterDiaUseCase(component)
          // The same context is read again and passed uncast as the third argument.
          val application2 = component.applicationContextModule.applicationContext
          Preconditions.checkNotNullFromProvides(application2)
          return PushMelriBexLoginManager(deletePushTask, registerDiaUseCase, application2) as T
        }
        1 -> {
          val application = component.applicationContextModule.applicationContext as BaseApplication
          Preconditions.checkNotNullFromProvides(application)
          return RegistrationRepository(application) as T
        }
        2 -> {
          val application = component.applicationContextModule.applicationContext as BaseApplication
          Preconditions.checkNotNullFromProvides(application)
          return PushTopicSubscriber(application) as T
        }
        3 -> return CoroutineScopeHolder() as T
        // Returns a factory, not a worker. Each create() call builds one new
        // ResubscribeMelriBexPushWorker with the given context and parameters, and fetches its
        // dependencies from apiClientProvider and locationProvider at that moment.
        4 -> return object : WorkerAssistedFactory<ListenableWorker> {
          override fun create(context: Context, parameters: WorkerParameters): ListenableWorker {
            val application = component.applicationContextModule.applicationContext as BaseApplication
            Preconditions.checkNotNullFromProvides(application)
            val application2 = component.applicationContextModule.applicationContext
            Preconditions.checkNotNullFromProvides(application2)
            val melreNoTopics = MelreNoTopics(application2)
            // apiClientProvider resolves to id 5, an SsoDatabaseCleaner used as the
            // PushSubscriptionDataSource. locationProvider resolves to id 2, a
            // PushTopicSubscriber.
            val subscriptionDataSource = component.apiClientProvider.get()
            val melriBexRepository = component.locationProvider.get()
            val useCase = ResubscribeMelriBexPushUseCase(application, melreNoTopics, subscriptionDataSource, melriBexRepository)
            return ResubscribeMelriBexPushWorker(context, parameters, useCase)
          }
        } as T
        5 -> {
          val application = component.applicationContextModule.applicationContext as BaseApplication
          Preconditions.checkNotNullFromProvides(application)
          return SsoDatabaseCleaner(application) as T
        }
        // Same pattern as id 4, but for ResubscribeInfoPushWorker. Its use case needs only the
        // application and the PushInfoRepository from id 7, an InfoBlogFetcher.
        6 -> return object : WorkerAssistedFactory<ListenableWorker> {
          override fun create(context: Context, parameters: WorkerParameters): ListenableWorker {
            val application = component.applicationContextModule.applicationContext as BaseApplication
            Preconditions.checkNotNullFromProvides(application)
            val pushInfoRepository = component.pushRepositoryProvider.get()
            val useCase = ResubscribeInfoPushUseCase(application, pushInfoRepository)
            return ResubscribeInfoPushWorker(context, parameters, useCase)
          }
        } as T
        7 -> {
          val application = component.applicationContextModule.applicationContext as BaseApplication
          Preconditions.checkNotNullFromProvides(application)
          return InfoBlogFetcher(application) as T
        }
        // Depends on id 9, so FlightTabPrefs wraps the SharedPreferences built in that branch.
        8 -> {
          val preferences = component.sharedPreferencesProvider.get()
          return FlightTabPrefs(preferences) as T
        }
        9 -> {
          val context: Context = component.applicationContextModule.applicationContext as BaseApplication
          Preconditions.checkNotNullFromProvides(context)
          // Mode 0 is Context.MODE_PRIVATE. The file name comes from a string resource, so
          // changing that resource points the app at a different preferences file.
          val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(ResourceTimeUtils.getStringRes(R.string.shared_preferences_name), 0)
          return sharedPreferences as T
        }
        10 -> {
          val application = component.applicationContextModule.applicationContext as BaseApplication
          Preconditions.checkNotNullFromProvides(application)
          return StationAdClientFactory(application) as T
        }
        // Chains to id 12 for the RerouteService that Reroute wraps.
        11 -> {
          val service = component.rerouteServiceProvider.get()
          return Reroute(service) as T
        }
        12 -> {
          // Builds the service against ServiceFactory.API_BASE_URL; a null result stops with
          // NullPointerException from checkNotNullFromProvides.
          val service = ServiceFactory().createService(
            Reroute.RerouteService::class.java, baseUrl = ServiceFactory.API_BASE_URL
          )
          Preconditions.checkNotNullFromProvides(service)
          return service as T
        }
        else -> throw AssertionError(providerId)
      }
    }
  }

  companion object {
    @JvmStatic
    fun createRegisterDiaUseCase(component: AppComponent): PushRegistrationSyncUseCase {
      val registrationSource: RegistrationSource = component.registrationServiceProvider.get()
      val contextModule = component.applicationContextModule
      val application = contextModule.applicationContext as BaseApplication
      Preconditions.checkNotNullFromProvides(application)
      val melreNoTopics = MelreNoTopics(application)
      val melriBexRepository: PushMelriBexRepository = component.locationProvider.get()
      // MelriBexCacheKeys is a Kotlin object, so the same singleton instance is passed on every
      // call.
      val cacheKeys = MelriBexCacheKeys
      val application2 = contextModule.applicationContext
      Preconditions.checkNotNullFromProvides(application2)
      val prefsCleaner = MelreNoPrefsCleaner(application2)
      return PushRegistrationSyncUseCase(registrationSource, melreNoTopics, melriBexRepository, cacheKeys, prefsCleaner)
    }
  }
}
