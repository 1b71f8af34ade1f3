package jp.co.weltalin.android.apps.transit.ui.viewmodel

import il.d

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that calls execute on the request and returns its result as Any?.
 */
internal fun trainTimetableResponse(request: d<Any>): suspend CoroutineScope.() -> Any? = {
    request.execute()
}
