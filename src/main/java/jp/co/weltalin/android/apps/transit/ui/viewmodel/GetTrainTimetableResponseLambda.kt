/*
 * Wraps a blocking Retrofit call as a coroutine block returning its response.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import retrofit2.Call

import kotlinx.coroutines.CoroutineScope

internal fun trainTimetableResponse(request: Call<Any>): suspend CoroutineScope.() -> Any? = {
    request.execute()
}
