package app.api.client

import il.Call
import il.Callback
import il.Response
import java.io.IOException

open class CallbackWrapper<T>(val callback: Callback<T>) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // When call.g() is true the wrapped callback gets no response; only a CancellableCallback
        // hears of it.
        if (!call.g()) {
            callback.onResponse(call, response)
        } else if (callback is CancellableCallback) {
            callback.onCanceled()
        }
        onFinished()
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (!call.g()) {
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
