/*
 * Ties one ExoPlayer and its PlayerView to a lifecycle owner. Create attaches the listeners, start
 * binds the view and prepares, and resume plays only if playback was running at the last pause.
 * Stop stops the player, and destroy detaches the listeners and releases it. The caller's
 * factories build the player, view and analytics listener and receive this delegate.
 * playerListener forwards player callbacks to the handler lambdas.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer.pager.page.video

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView

/**
 * Exoplayer のライフサイクル管理。
 */
class MediaViewerPlayerDelegate(
    context: Context,
    item: MediaItem,
    playerFactory: (Context, MediaItem, MediaViewerPlayerDelegate) -> ExoPlayer,
    eventHandler: (Player, Player.Events) -> Unit,
    errorHandler: (PlaybackException) -> Unit,
    sizeHandler: (VideoSize) -> Unit,
    analyticsFactory: (MediaViewerPlayerDelegate) -> AnalyticsListener,
    viewFactory: (Context, MediaViewerPlayerDelegate) -> PlayerView,
    seekHandler: (Long) -> Unit,
    stateHandler: (Int) -> Unit,
) : DefaultLifecycleObserver {

    /**
     * This one lazy instance is added in onCreate and removed in onDestroy, so removal matches the
     * same object.
     */
    private val playerListener: Player.Listener by lazy {
        object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                stateHandler(playbackState)
            }

            override fun onEvents(player: Player, events: Player.Events) {
                eventHandler(player, events)
            }

            override fun onPlayerError(error: PlaybackException) {
                errorHandler(error)
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                sizeHandler(videoSize)
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                // This reports the player's current position at callback time, not the fields of
                // newPosition.
                seekHandler(player.currentPosition)
            }
        }
    }
    private val analyticsListener by lazy { analyticsFactory(this) }
    private val player by lazy { playerFactory(context, item, this) }
    private val playerView by lazy { viewFactory(context, this) }

    /**
     * Reading player here forces the lazy player to be built during construction, so playerFactory
     * runs inside the constructor and gets this delegate.
     */
    private var wasPlaying: Boolean = player.isPlaying

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        player.addListener(playerListener)
        player.addAnalyticsListener(analyticsListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        player.removeListener(playerListener)
        player.removeAnalyticsListener(analyticsListener)
        // After release the lazy player cannot be rebuilt, so the delegate must not be reused
        // after destroy.
        player.release()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // This is captured before pausing, because isPlaying is false afterwards. A video the user
        // had paused stays paused on resume.
        wasPlaying = player.isPlaying
        player.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (wasPlaying) {
            player.play()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // The view is bound before preparing. Since onStop stops the player, each later onStart
        // prepares it again.
        playerView.player = player
        player.prepare()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        player.stop()
    }
}
