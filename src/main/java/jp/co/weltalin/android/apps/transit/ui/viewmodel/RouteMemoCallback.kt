/*
 * Adapts a Retrofit callback for route memo data to two plain lambdas: one for a response, one for
 * a failure.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import jp.co.weltalin.android.apps.transit.api.data.RouteMemoData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * ルートメモ通信の結果を渡されたハンドラへ通知する
 */
class RouteMemoCallback internal constructor(private val onSuccess: () -> Unit, private val onError: (e: Throwable) -> Unit) : Callback<RouteMemoData> {
    /**
     * Retrofit calls this for any HTTP response, so error status codes and empty bodies also reach
     * onSuccess; the body is never read.
     */
    override fun onResponse(
            call: Call<RouteMemoData>,
            response: Response<RouteMemoData>
    ) {
        onSuccess.invoke()
    }

    /**
     * Reached on network or conversion failures, with the thrown cause passed on.
     */
    override fun onFailure(call: Call<RouteMemoData>, t: Throwable) {
        onError.invoke(t)
    }
}
