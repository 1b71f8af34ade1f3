package app.di

import ads.feedback.ViewQueueHolder
import app.acookie.ACookieStorage
import app.acookie.CookieHelper
import app.acookie.CookieInteractor
import app.ad.size.AccessTokenReader
import app.identity.AcookieClient
import app.identity.AdvertisingIdProvider
import app.identity.CookiePrefs
import app.identity.OptOutState
import app.identity.RetryCounter
import app.identity.ScopeHolder
import app.identity.SharedDataStore
import com.google.android.gms.internal.ads.fy0
import com.google.android.gms.internal.ads.sd_2
import com.google.android.gms.internal.ads.tb1
import com.google.android.gms.internal.ads.vc0
import com.google.android.gms.internal.pal.ml_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import omid.ViewabilitySessionManager
import java.util.concurrent.LinkedBlockingQueue

/**
 * Builds one set of collaborators the first time the object is used and wires them into six shared
 * components. CookieInteractor, ACookieStorage and CookieHelper receive the same objects in the
 * same order, and the interactor also takes sd_2 just before the scope holder.
 * ViewabilitySessionManager gets only the first CookiePrefs; tb1 and fy0 get vc0 and that same
 * prefs object, while a second CookiePrefs goes to the cookie classes beside it. The queue holder
 * starts with an empty LinkedBlockingQueue, the retry counter at -1 and the scope holder with a
 * CoroutineScope on Dispatchers.IO.
 */
object AppDependencies {

    val viewabilityManager: ViewabilitySessionManager

    val cookieInteractor: CookieInteractor

    val acookieStorage: ACookieStorage

    val cookieHelper: CookieHelper

    val adsPrefsHandler: tb1

    val adsPrefsHelper: fy0

    // All consumers share the same dependency instances.
    init {
        val adsInfo = vc0()
        val acookieClient = AcookieClient()
        val prefStore = CookiePrefs()
        val sharedDataStore = SharedDataStore()
        val backupPrefs = CookiePrefs()
        val palComponent = ml_2()
        val viewQueueHolder = ViewQueueHolder().apply { queue = LinkedBlockingQueue() }
        val adIdProvider = AdvertisingIdProvider()
        val optOutState = OptOutState()
        val retryCounter = RetryCounter().apply { retryCount = -1 }
        val accessTokenReader = AccessTokenReader()
        val adsComponent = sd_2()
        val scopeHolder = ScopeHolder().apply { scope = CoroutineScope(Dispatchers.IO) }

        viewabilityManager = ViewabilitySessionManager(prefStore)

        cookieInteractor = CookieInteractor(
            adsInfo,
            acookieClient,
            prefStore,
            backupPrefs,
            sharedDataStore,
            palComponent,
            viewQueueHolder,
            adIdProvider,
            optOutState,
            retryCounter,
            accessTokenReader,
            adsComponent,
            scopeHolder
        )

        acookieStorage = ACookieStorage(
            adsInfo,
            acookieClient,
            prefStore,
            backupPrefs,
            sharedDataStore,
            palComponent,
            viewQueueHolder,
            adIdProvider,
            optOutState,
            retryCounter,
            accessTokenReader,
            scopeHolder
        )

        cookieHelper = CookieHelper(
            adsInfo,
            acookieClient,
            prefStore,
            backupPrefs,
            sharedDataStore,
            palComponent,
            viewQueueHolder,
            adIdProvider,
            optOutState,
            retryCounter,
            accessTokenReader,
            scopeHolder
        )

        adsPrefsHandler = tb1(adsInfo, prefStore)

        adsPrefsHelper = fy0(adsInfo, prefStore)
    }
}
