/*
 * Runs the given action when executed as a Runnable, and on ON_PAUSE drops any queued post of
 * itself from its main-looper handler.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer.pager.page.video

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class GoneCommonGroupAction(action: () -> Unit) : Runnable, LifecycleEventObserver {
    private val action: () -> Unit = action
    private val handler = Handler(Looper.getMainLooper())

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                // This only removes posts of this runnable queued through this handler.
                handler.removeCallbacks(this)
            }

            else -> Unit
        }
    }

    override fun run() {
        action()
    }
}
