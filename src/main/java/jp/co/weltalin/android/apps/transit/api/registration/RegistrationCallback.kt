/*
 * Bridges a Retrofit callback to a suspended coroutine. A body with a feature list is stored as
 * JSON through MessageUtils.saveRailInfo using the repository's context, and the list is then
 * returned. A missing body or feature list resumes with null and stores nothing. Transport
 * failures and cancellation both resume the coroutine with an exception.
 */
package jp.co.weltalin.android.apps.transit.api.registration

import app.api.client.CancellableCallback
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import kotlinx.coroutines.CancellableContinuation

/**
 * Callback for registration API.
 */
class RegistrationCallback(
    val continuation: CancellableContinuation<List<RegistrationData.Feature>?>,
    val repository: RegistrationRepository
) : CancellableCallback<RegistrationData> {

    override fun onResponse(call: retrofit2.Call<RegistrationData>, response: retrofit2.Response<RegistrationData>) {
        val result = response.body()
        if (result == null || result.feature == null) {
            continuation.resumeWith(Result.success(null))
            return
        }
        val json = GsonProvider.gson.toJson(result.feature)
        MessageUtils.saveRailInfo(repository.context, json)
        continuation.resumeWith(Result.success(result.feature))
    }

    override fun onFailure(call: retrofit2.Call<RegistrationData>, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }

    override fun onCanceled() {
        continuation.resumeWith(Result.failure(IllegalStateException("Request was cancelled")))
    }
}
