/*
 * Wraps one ad player child view inside a BasePlayerView and passes lifecycle calls and playback
 * events between them. setAdPlayerView must run first to attach the child, and
 * setOnPlayerViewListener after it, since most methods return early while data or adPlayerView is
 * null. Control calls such as setPlaybackState, pause, resume, prepare, reset and hide act through
 * the child's presenter. Events coming back from the player become StyleListener callbacks, each
 * carrying a snapshot built by playerViewInfo.
 */
package ad.view

import ads.model.AdErrorInfo
import app.playerdata.AdRequest
import app.playerdata.AdEventData as PlayerViewInfo
import ads.player.VideoAdView as AdPlayerView
import ads.player.AdViewListener
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import androidx.annotation.VisibleForTesting
import app.player2.BasePlayerView
import app.provider.LogHelper
import com.google.android.gms.internal.ads.d43
import jp.co.weltalin.android.ymlv.PlayerManager
import listener.StyleListener

/**
 * Suppressed because the view takes an AdRequest in its constructor instead of the standard view
 * constructors, so it can only be built in code.
 */
@SuppressLint("ViewConstructor")
internal class VideoAdView(context: Context, info: AdRequest) :
    BasePlayerView(context, info) {

    /**
     * The single child player view, set by setAdPlayerView; while it is null the control methods
     * below do nothing.
     */
    private var adPlayerView: AdPlayerView? = null

    @VisibleForTesting
    internal var listener: StyleListener? = null

    /**
     * Returns a new object on each read, relying on the interface's default members.
     */
    override val aspectRatio: BasePlayerView.AspectRatio
        get() = object : BasePlayerView.AspectRatio {}

    /**
     * Built anew on every read from the child's live state, so callers get a current snapshot;
     * until both the child and data exist it falls back to the base class default.
     */
    override val playerViewInfo: PlayerViewInfo
        get() {
            val videoAdView = this.adPlayerView
            val data = this.data
            if (videoAdView != null && data != null) {
                val presenter = videoAdView.presenter
                // Counts as muted when the presenter or its media player is absent.
                val isMuted = presenter == null || presenter.mediaPlayer == null || presenter.mediaPlayer!!.muted
                val videoPosition = videoAdView.position

                val videoDuration = videoAdView.duration
                val isReady = presenter?.viewData?.isReady
                val isFullScreen = if (presenter != null && (presenter.isSkipped || presenter.isFinished)) {
                    presenter.isFinished
                } else {
                    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                }

                // A missing name, category or detail becomes an empty string; only the id, mute
                // flag and position come from the player state.
                return PlayerViewInfo(data.id, data.name ?: "", data.category ?: "", data.detail ?: "",
                    isMuted, videoPosition)
            }
            return getDefaultPlayerViewInfoData()
        }

    /**
     * Each read creates a new listener object; every callback reads the listener field at call
     * time, so clearing that field silences events without detaching from the player.
     */
    @VisibleForTesting
    internal val yJVideoAdViewListener: AdViewListener
        // AdEventDispatcher's codes: 1 pause, 2 resume, 3 mute, 4 unmute, 5 full screen shown, 6 full
        // screen left, 7 complete, 8 error, 9 click, 10 tap on the player, 11 landing page, 13 volume,
        // 14 replay.
        get() = object : AdViewListener {
            override fun onResumed() {
            }

            override fun onPaused() {
                // Copied to a local so the null check and the call see the same value.
                val listener = listener
                if (listener != null) {
                    listener.onRemovedAll(playerViewInfo)
                }
            }

            override fun onSkipped() {
                val listener = listener
                if (listener != null) {
                    listener.onDisabled(playerViewInfo)
                }
            }

            override fun onBuffering() {
                val listener = listener
                if (listener != null) {
                    listener.onLoaded(playerViewInfo)
                }
            }

            override fun onLoaded() {
                val listener = listener
                if (listener != null) {
                    listener.onAdded(playerViewInfo)
                }
            }

            override fun onStarted() {
                val listener = listener
                if (listener != null) {
                    listener.onStarted(playerViewInfo)
                }
            }

            // Volume changes are not passed on: the build's PlayerManager has no volume member.
            override fun onMuteChanged(muted: Boolean) {
            }

            override fun onClicked() {
                val listener = listener
                if (listener != null) {
                    listener.onUpdated(playerViewInfo)
                }
            }

            override fun onCompleted() {
                val listener = listener
                if (listener != null) {
                    listener.onRemoved(playerViewInfo)
                }
            }

            override fun onClosed() {
                val listener = listener
                if (listener != null) {
                    listener.onEnabled(playerViewInfo)
                }
            }

            override fun onStopped() {
                val listener = listener
                if (listener != null) {
                    listener.onStopped(playerViewInfo)
                }
            }

            override fun onMessage(url: String) {
                val listener = listener
                if (listener != null) {
                    listener.onError(playerViewInfo, url)
                }
            }

            override fun onError(error: d43) {
                // Wraps the player's error code and message in an AdErrorInfo before passing it
                // on.
                val errorInfo = AdErrorInfo(error.code, error.message)
                val listener = listener
                if (listener != null) {
                    listener.onChanged(playerViewInfo, errorInfo)
                }
            }
        }

    /**
     * Drives playback from the visible percent, which the presenter turns into a viewability
     * fraction. At 0.5 or more the ready flag is set and playback starts; below that the flag is
     * cleared and playback is restarted. For example, a fraction of 0.7 on media that has ended
     * restarts instead of playing.
     */
    override fun setPlaybackState(percent: Int) {
        val data = data
        val adPlayerView = adPlayerView
        if (data == null || adPlayerView == null) {
            return
        }
        val presenter = adPlayerView.presenter ?: return
        // When playback cannot start, tracking stops and the rest of the method, including the
        // hide timer handling, is skipped.
        if (!presenter.canStartPlayback()) {
            presenter.stopTracking()
            return
        }
        val viewability = presenter.getViewability(percent)
        if (viewability >= 0.5f) {
            val player = presenter.mediaPlayer
            if (player != null) {
                if (presenter.viewData != null) {
                    presenter.viewData!!.isReady = true
                }
                // Media that has ended, or a view that is closed or hidden, is restarted from the
                // beginning instead of resumed.
                if (player.isEnded() || presenter.viewData!!.isClosed || presenter.viewData!!.isHidden) {
                    presenter.restartPlayback()
                } else {
                    presenter.play()
                }
                presenter.updatePlayingState()
            }
        } else if (viewability <= 0.5f) {
            if (presenter.mediaPlayer != null) {
                if (presenter.viewData != null) {
                    presenter.viewData!!.isReady = false
                }
                presenter.restartPlayback()
                presenter.updatePlayState()
            }
        }
        // For ad type 5 with a direct landing view, the hide task is posted once, 3000 ms ahead,
        // while the ad plays at 0.99 visibility or more. hidePending stops later calls from
        // posting it again, and any other state cancels the pending hide.
        if (presenter.adType == 5 && presenter.directLpView != null) {
            if (presenter.isPlaying) {
                val tracker = presenter.viewabilityTracker
                if (tracker != null && tracker.computeVisibleFraction() >= 0.99f) {
                    val directLpView = presenter.directLpView!!
                    if (directLpView.hidePending) return

                    // Schedule the task once while the playing ad is almost fully visible
                    directLpView.handler?.postDelayed(directLpView.hideTask, 3000)
                    directLpView.hidePending = true
                    return
                }
            }
            presenter.directLpView!!.cancelHide()
        }
    }

    /**
     * Ready means data, child and presenter all exist and the media player's resolved state is
     * neither 1 nor -1.
     */
    override fun isReady(): Boolean {
        val data = data
        val adPlayerView = adPlayerView
        if (data == null || adPlayerView == null || adPlayerView.presenter == null) {
            return false
        }
        val mediaPlayer = adPlayerView.presenter!!.mediaPlayer
        return mediaPlayer != null && mediaPlayer.resolveState() != 1 && mediaPlayer.resolveState() != -1
    }

    /**
     * Counts as playing when the presenter reports a viewability of at least 0.01 for input 0; a
     * missing child or presenter counts as 0.
     */
    override fun isPlaying(): Boolean {
        val data = data
        return if (data != null) {
            val viewability = adPlayerView?.presenter?.getViewability(0) ?: 0f
            viewability >= .01f
        } else false
    }

    /**
     * Stops tracking only when the media player, video view and parent view all exist.
     */
    override fun pause() {
        val data = data
        val adPlayerView = adPlayerView
        if (data == null || adPlayerView == null) {
            return
        }
        val presenter = adPlayerView.presenter ?: return
        if (presenter.mediaPlayer == null || presenter.videoView == null || presenter.parentView == null) {
            return
        }
        presenter.stopTracking()
    }

    /**
     * Copies started into ready and clears finished and paused, then rebuilds the tracker, player,
     * view attachment, play state and duration text in that order. When view data is missing or
     * not tracking, an error with code 1107 is logged and handed to the presenter instead.
     */
    override fun resume() {
        if (data == null) {
            return
        }
        val adPlayerView = adPlayerView
        if (adPlayerView != null) {
            val presenter = adPlayerView.presenter
            if (presenter != null) {
                val data = presenter.viewData
                if (data != null && data.isTracking) {
                    if (presenter.mediaPlayer != null && presenter.videoView != null && presenter.parentView != null) {
                        data.isReady = data.isStarted
                        data.isFinished = false
                        data.isPaused = false
                        presenter.setupTracker()
                        presenter.tryInitPlayer()
                        presenter.reattachView()
                        presenter.updatePlayState()
                        presenter.updateDurationText()
                    }
                } else {
                    val error = presenter.buildError(1107, "Failed onResume because isValid is false.")
                    LogHelper.logVideoError(error.toString())
                    presenter.handleError(error)
                }
            }
        }
    }

    /**
     * Prepares by restarting playback through the presenter.
     */
    override fun prepare() {
        val data = data
        val adPlayerView = adPlayerView
        if (data == null || adPlayerView == null || adPlayerView.presenter == null) {
            return
        }
        adPlayerView.presenter!!.restartPlayback()
    }

    /**
     * Releases the presenter and drops the listener, but leaves the child view attached.
     */
    override fun reset() {
        val data = data
        if (data == null) {
            return
        }
        adPlayerView?.presenter?.release()
        listener = null
    }

    /**
     * Calls release on the child view itself, while reset releases only its presenter.
     */
    override fun hide() {
        val data = data
        val adPlayerView = adPlayerView
        if (data == null || adPlayerView == null) {
            return
        }
        adPlayerView.release()
    }

    /**
     * After the base detach handling, restarts playback if a child is still attached.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val data = data
        val adPlayerView = adPlayerView
        if (data == null || adPlayerView == null || adPlayerView.presenter == null) {
            return
        }
        if (childCount > 0) {
            adPlayerView.presenter!!.restartPlayback()
        }
    }

    @VisibleForTesting
    internal fun setAdPlayerView(adPlayerView: AdPlayerView) {
        // Only the first child is accepted: once any child is attached, later calls are ignored,
        // which keeps adPlayerView matched to the view's child.
        if (childCount > 0) return
        this.adPlayerView = adPlayerView
        adPlayerView.setTag(0)
        addView(adPlayerView)
    }

    /**
     * Ignored until data and the child exist, so it must follow setAdPlayerView; it stores the
     * listener and registers a new translating listener object with the child.
     */
    override fun setOnPlayerViewListener(listener: StyleListener) {
        val data = data
        val adPlayerView = adPlayerView
        if (data == null || adPlayerView == null) {
            return
        }
        this.listener = listener
        adPlayerView.setListener(yJVideoAdViewListener)
    }
}
