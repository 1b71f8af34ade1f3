/*
 * Supplies rail features either from storage or from the network. With useCache, a stored list is
 * returned directly. Otherwise the coroutine suspends on RailRegistration's call until
 * RegistrationCallback resumes it, and that callback also stores the result. Cancelling the
 * coroutine cancels the call through CancelHandler.
 */
package jp.co.weltalin.android.apps.transit.api.registration

import androidx.compose.runtime.internal.StabilityInferred
import jp.co.weltalin.android.apps.transit.BaseApplication
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Repository implementation for registration.
 */
@StabilityInferred(parameters = 0)
class RegistrationRepository(
    val context: BaseApplication
) : RegistrationSource {

    override fun getFeatures(): List<RegistrationData.Feature>? {
        return try {
            val pair = MessageUtils.loadRailFeatures(context)
            // The first element of the pair is a success flag. A false flag, or any exception
            // while loading, gives null, which sends fetchFeatures to the network.
            if (pair.first as Boolean) pair.second as List<RegistrationData.Feature>? else null
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun fetchFeatures(useCache: Boolean): List<RegistrationData.Feature>? {
        if (useCache) {
            val features = getFeatures()
            // A stored list is used even when it is empty; only null falls through to the network.
            if (features != null) return features
        }
        return suspendCancellableCoroutine { continuation ->
            val callback = RegistrationCallback(continuation, this)
            val call = RailRegistration().createCall()
            call.enqueue(callback)
            continuation.invokeOnCancellation(CancelHandler(call))
        }
    }
}
