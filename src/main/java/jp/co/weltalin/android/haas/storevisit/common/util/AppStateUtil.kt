/*
 * Maps this process's memory importance from ActivityManager into an AppState: foreground and
 * foreground-service importance give FOREGROUND, any other importance gives BACKGROUND, and a
 * failed query gives UNKNOWN.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

import android.app.ActivityManager

import jp.co.weltalin.android.haas.core.api.statelog.AppState

internal fun getAppState(): AppState {
    val memoryState = ActivityManager.RunningAppProcessInfo()
    // runCatching turns any exception from getMyMemoryState into UNKNOWN instead of letting it
    // propagate to the caller.
    val result = runCatching {
        ActivityManager.getMyMemoryState(memoryState)
    }
    return if (result.isFailure) {
        AppState.UNKNOWN
    } else {
        when (memoryState.importance) {
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE -> {
                AppState.FOREGROUND
            }
            else -> {
                AppState.BACKGROUND
            }
        }
    }
}
