package app.api.client

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

open class CallbackWrapper<T>(val callback: Callback<T>) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // When call.isCanceled() is true the wrapped callback gets no response; only a CancellableCallback
        // hears of it.
        if (!call.isCanceled()) {
            callback.onResponse(call, response)
        } else if (callback is CancellableCallback) {
            callback.onCanceled()
        }
        onFinished()
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (!call.isCanceled()) {
            /*
             * IOException に cause がある場合は cause を通知する。
             */
            callback.onFailure(call, if(t is IOException) { t.cause ?: t } else { t })
        } else if (callback is CancellableCallback) {
            callback.onCanceled()
        }
        onFinished()
    }

    /**
     * Runs once after every outcome: success, failure or cancellation.
     */
    open fun onFinished() {
    }
}
