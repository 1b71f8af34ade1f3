package jp.co.weltalin.android.apps.transit.api.registration

import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData

/**
 * Cancels the call when the waiting coroutine is cancelled.
 */
class CancelHandler(val call: retrofit2.Call<RegistrationData>) : (Throwable?) -> Unit {
    /**
     * The cause is ignored, so any cancellation stops the request.
     */
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }

}
