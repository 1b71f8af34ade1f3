package app.api.client

import il.Callback

/**
 * CallbackWrapper calls onCanceled instead of onResponse or onFailure whenever call.g() is true.
 */
interface CancellableCallback<T> : Callback<T> {
    fun onCanceled()
}
