/*
 * Reports the player's position every 500 ms once something first posts this runnable to its
 * handler. Each run sends a Progress event to the view model, passes the position to onProgress
 * and re-posts itself. This repeats until ON_PAUSE removes the pending post. Nothing here restarts
 * it after a resume.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer.pager.page.video

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import event.PlaybackEvent
import viewmodel.MediaViewerViewModel

/**
 * ExoPlayer の再生位置を定期的に通知する。
 */
class ExoPlayerProgressTracker(
    private val player: ExoPlayer,
    private val viewModel: MediaViewerViewModel,
    private val onProgress: (Long) -> Unit,
) : Runnable, LifecycleEventObserver {

    /**
     * This binds to the constructing thread's looper, so building the tracker on a thread without
     * a Looper throws at the !!.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                handler.removeCallbacks(this)
            }
            else -> Unit
        }
    }

    override fun run() {
        viewModel.sendEvents(
            PlaybackEvent.Progress(
                playbackPosition = player.currentPosition,
            )
        )
        onProgress(player.currentPosition)
        // The self re-post keeps the loop alive.
        handler.postDelayed(this, 500)
    }
}
