/*
 * Connects the login SDK's live data to the push-login handling. start() registers one lazily
 * built observer forever, and stop() removes that same instance. Each emitted value goes to
 * PushMelriBexLoginCallback, which launches the work on scope.
 */
package jp.co.weltalin.android.apps.transit.util

import androidx.lifecycle.Observer
import app.ads.measurement.ScreenLogger
import jp.co.weltalin.android.apps.transit.BaseApplication
import jp.co.weltalin.android.apps.transit.fcm.DeletePushTask
import jp.co.weltalin.cybevio.YJLoginManager
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PushMelriBexLoginManager(
    val fcmManager: DeletePushTask,
    val sessionManager: PushRegistrationSyncUseCase,
    val context: BaseApplication
) {
    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Lazy and held in a field, so start() and stop() pass the same observer instance.
     */
    private val loginObserver by lazy { LoginFunctionObserver(PushMelriBexLoginCallback(this, ScreenLogger(context, null))) }

    /** Follows the login SDK's login and logout events (each logs and syncs the push registration) until stop(). */
    fun start() = YJLoginManager.getInstance().liveData.observeForever(loginObserver)

    fun stop() = YJLoginManager.getInstance().liveData.removeObserver(loginObserver)

    /**
     * Adapts the callback to Observer; equals and hashCode compare the wrapped callback, so two
     * wrappers around one callback count as equal.
     */
    private class LoginFunctionObserver(private val callback: PushMelriBexLoginCallback) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            callback(value)
        }

        override fun getFunctionDelegate(): Function<*> = callback

        override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        override fun hashCode(): Int = getFunctionDelegate().hashCode()
    }
}
