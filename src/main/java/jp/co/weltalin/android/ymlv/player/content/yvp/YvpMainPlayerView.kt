/*
 * Drives the main player's views through a MainPlayerViewHolder: it routes clicks and seek events
 * to caller listeners, writes elapsed and remaining time from play-time updates, and shows or
 * hides the duration labels. A status manager stored through setStatusManager is told when the
 * view attaches and is consulted before the fullscreen controls fade out. Fading runs on a
 * main-looper handler and reuses one 300 ms alpha animation whose end listener hides the controls.
 * The view also watches durationOnPlayer's text, so the duration margin reappears whenever that
 * text changes.
 */
package jp.co.weltalin.android.ymlv.player.content.yvp

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.SeekBar
import app.ui.handlers.TaskRunnable
import jp.co.weltalin.android.ymlv.player.content.common.status.StatusManager
import player.ui.MainPlayerViewHolder
import timeformat.TimeFormatUtils

internal open class YvpMainPlayerView : YvpBasePlayerView, TextWatcher {

    companion object {
        const val DEFAULT_DURATION = 0
    }

    /**
     * Holds the child views and the status manager that the fade-out check and the attach callback
     * read.
     */
    private val views = MainPlayerViewHolder(context, this)

    /**
     * One instance is shared by every fade, running from fully opaque to fully transparent.
     */
    private val fadeOutAnimation = AlphaAnimation(1.0f, 0.0f)

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    // Fades out the fullscreen controls unless playback has completed or an ad is playing.
    private val fadeOutHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Skips controls that are already hidden, so no fade restarts on an invisible view.
            if (views.fullscreenControlView.visibility == View.VISIBLE &&
                !views.statusManager.isCompleted() &&
                !views.statusManager.isAdPlaying()
            ) {
                // setAnimationListener replaces any earlier listener, so repeated fades leave a
                // single listener on the shared animation.
                fadeOutAnimation.apply {
                    setAnimationListener(getFadeOutAnimationListener())
                }.also { fadeOutAnimation ->
                    views.fullscreenControlView.startAnimation(fadeOutAnimation)
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Registers this view as a watcher, so each text change on durationOnPlayer runs
        // onTextChanged, including changes made by setPlayTime.
        views.durationOnPlayer.addTextChangedListener(this)
        fadeOutAnimation.duration = 300
    }

    private fun getFadeOutAnimationListener() = object : Animation.AnimationListener {
        override fun onAnimationStart(p0: Animation) {}
        override fun onAnimationRepeat(p0: Animation) {}
        // The alpha animation does not keep its end state, so without INVISIBLE the controls would
        // snap back to opaque; INVISIBLE keeps their layout space, unlike GONE.
        override fun onAnimationEnd(p0: Animation) {
            views.fullscreenControlView.visibility = INVISIBLE
        }
    }

    override fun getScalingButton(): View {
        return views.fullscreenScalingButton
    }

    override fun getBackButton(): View {
        return views.fullscreenBackButton
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a view that is detached and reattached reports MAIN again.
        views.statusManager.onPlayerViewAttached(StatusManager.PlayerViewType.MAIN)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Posting defers the task to a later turn of the main loop, after detaching has finished.
        mainHandler.post(TaskRunnable(this, 1))
    }

    /**
     * One listener serves all fourteen views, so it has to tell them apart by the clicked view;
     * passing null removes it from each of them.
     */
    override fun setClickListener(listener: OnClickListener?) {
        views.apply {
            fullscreenView.setOnClickListener(listener)
            fullscreenControlView.setOnClickListener(listener)
            fullscreenPlayPauseButton.setOnClickListener(listener)
            fullscreenScalingButton.setOnClickListener(listener)

            fullscreenReplayLayout.setOnClickListener(listener)
            fullscreenDetailLayout.setOnClickListener(listener)
            fullscreenDetailView.setOnClickListener(listener)

            detailLayout.setOnClickListener(listener)
            replayLayout.setOnClickListener(listener)
            inlineView.setOnClickListener(listener)
            fullscreenMuteButton.setOnClickListener(listener)

            progressbarView.setOnClickListener(listener)
            progressbarViewPlayImage.setOnClickListener(listener)
            progressbarViewReplayLayout.setOnClickListener(listener)
        }
    }

    /**
     * Only the fullscreen seek bar is wired here, and this method is not part of the base class
     * contract.
     */
    fun setSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        views.fullscreenSeekbar.setOnSeekBarChangeListener(listener)
    }

    override fun setThumbnail(thumbnail: Bitmap) {
        views.apply {
            // FIT_CENTER keeps the bitmap's aspect ratio and fits the whole image inside the view.
            thumbnailView.scaleType = ImageView.ScaleType.FIT_CENTER
            thumbnailView.setImageBitmap(thumbnail)
        }
    }

    override fun setPlayTime(playTime: Long) {
        // Values outside the Int range wrap when converted.
        val millis = playTime.toInt()
        views.apply {
            fullscreenCurrentTime.text = TimeFormatUtils.formatTime(millis)

            // Remaining time is playerDuration minus elapsed time, so both must use the same unit;
            // with 60000 and 15000 the label shows 45000 formatted. While playerDuration is still
            // 0, the difference is negative.
            val durationString = TimeFormatUtils.formatTime(playerDuration - millis)
            durationOnPlayer.text = durationString
        }
    }

    override fun setDurationFromVideoData(duration: String?) {
        views.apply {
            // A null or empty duration hides the label and its margin; a non-empty value sets the
            // text, and that text change makes onTextChanged show the margin.
            if (!TextUtils.isEmpty(duration)) {
                durationOnPlayer.text = duration
                durationInControl.text = duration
            } else {
                durationOnPlayer.visibility = GONE
                durationMargin.visibility = GONE
            }
        }
    }

    override fun setStatusManager(statusManager: StatusManager) {
        views.statusManager = statusManager
    }

    override fun afterTextChanged(text: Editable) {
        // do nothing
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // do nothing
    }

    /**
     * Shows the duration margin once the duration text has changed.
     */
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        // Runs on each text change, so a later setPlayTime shows the margin again even after
        // setDurationFromVideoData hid it; durationOnPlayer's own visibility is not changed here.
        views.apply {
            if (durationMargin.visibility != VISIBLE) {
                durationMargin.visibility = VISIBLE
            }
        }
    }
}
