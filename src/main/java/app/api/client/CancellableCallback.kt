package app.api.client

import retrofit2.Callback

/**
 * CallbackWrapper calls onCanceled instead of onResponse or onFailure whenever call.isCanceled() is true.
 */
interface CancellableCallback<T> : Callback<T> {
    fun onCanceled()
}
