/*
 * Turns the result of a route memo request into memo text. A successful string body is parsed, and
 * failures whose cause carries one of two API codes are recovered from the error body; both paths
 * build the memo through routeMemo.createMemo without a header.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import jp.co.weltalin.android.apps.transit.api.data.RouteMemoData
import jp.co.weltalin.android.apps.transit.api.navi.RouteMemo
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.util.GsonProvider

class RouteMemoCallback2(
    private val routeMemo: RouteMemo,
    private val onSuccess: (String) -> Unit,
    private val onFailure: (Throwable?) -> Unit
) : Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        // When the cause is not an ApiFailException or has another code, onFailure gets that
        // cause, which may be null.
        val error = t.cause
        if (error is ApiFailException) {
            when (error.code) {
                ERROR_DOES_NOT_EXIST, ERROR_BROKEN_ROUTE -> {
                    try {
                        // エラー本文をルートメモのデータとして読み直す
                        val data = GsonProvider.gson.fromJson(error.errorBody, RouteMemoData::class.java)
                        val m = routeMemo.createMemo(header = null, data = data!!)
                        onSuccess(m)
                        return
                    } catch (e: ApiFailException) {
                        onFailure(e)
                        return
                    }
                }
            }
        }
        onFailure(error)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            val body = response.body()
            val data = RouteMemo.parse(body!!)
            val m = routeMemo.createMemo(header = null, data = data)
            onSuccess(m)
        } catch (e: ApiFailException) {
            onFailure(e)
        }
    }

    companion object {
        /**
         * Codes for which onFailure still builds a memo from the error body.
         */
        private const val ERROR_DOES_NOT_EXIST = 3110603
        private const val ERROR_BROKEN_ROUTE = 3110604
    }
}
