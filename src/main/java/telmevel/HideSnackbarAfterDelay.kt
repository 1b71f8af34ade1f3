package telmevel

import androidx.compose.runtime.MutableState

// Showing waits 300 ms first; hiding takes effect immediately.
suspend fun HideSnackbarAfterDelay(
    showSnackbar: Boolean,
    visibleState: MutableState<Boolean>
) {
    if (showSnackbar) {
        // If the coroutine is cancelled during this delay, visibleState is never set to true.
        kotlinx.coroutines.delay(300L)
    }
    visibleState.value = showSnackbar
}
