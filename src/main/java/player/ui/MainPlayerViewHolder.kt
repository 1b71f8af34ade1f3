/*
 * Inflates the main player layout into the given YvpMainPlayerView and binds its children to
 * fields, so player code can reach each view without repeated lookups. The fields fall into three
 * groups: the inline player (thumbnail, completed mask, replay and detail areas, duration and
 * volume), the fullscreen controls (play/pause, current time, duration, seekbar, mute, scaling,
 * replay, detail and back), and a progress-bar overlay with its own play image and replay area.
 * Every view field is fixed at construction; only statusManager can be reassigned.
 */
package player.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.ymlv.player.content.common.status.NoOpStatusManager
import jp.co.weltalin.android.ymlv.player.content.common.status.StatusManager
import jp.co.weltalin.android.ymlv.player.content.common.view.DurationTextView
import jp.co.weltalin.android.ymlv.player.content.yvp.YvpMainPlayerView

class MainPlayerViewHolder(
    context: Context,
    view: YvpMainPlayerView
) {

    /**
     * Starts as a NoOpStatusManager, so it is never null, and callers may assign another
     * StatusManager after construction.
     */
    var statusManager: StatusManager = NoOpStatusManager()

    /**
     * Typed as ViewGroup rather than View, so callers can use container methods on the player
     * layer without a cast.
     */
    val layer: ViewGroup

    val thumbnail: ImageView

    val completedMask: View

    val inlineView: View

    val playImage: View

    val replayDetailLayout: View

    val replayLayout: View

    val replayMarginRight: View

    val detailLayout: View

    /**
     * A DurationTextView, not a plain TextView, for the duration shown over the inline player.
     */
    val durationOnPlayer: DurationTextView

    val volumeImage: View

    val durationMargin: View

    /**
     * Fields from here down to fullscreenBackButton belong to the fullscreen part of the layout.
     */
    val fullscreenView: View

    val fullscreenControlView: View

    /**
     * Play/pause, mute and scaling are ToggleButtons, so each one keeps an on/off checked state
     * rather than only taking clicks.
     */
    val fullscreenPlayPauseButton: ToggleButton

    val fullscreenCurrentTime: TextView

    val durationInControl: TextView

    val fullscreenSeekbar: SeekBar

    val fullscreenMuteButton: ToggleButton

    val fullscreenScalingButton: ToggleButton

    val fullscreenReplayDetailLayout: View

    val fullscreenReplayLayout: View

    val fullscreenReplayMarginRight: View

    val fullscreenDetailLayout: View

    val fullscreenDetailView: View

    val fullscreenBackButton: Button

    /**
     * The progress-bar overlay has its own play image and replay layout, separate from the inline
     * and fullscreen ones.
     */
    val progressbarView: View

    val progressbarViewPlayImage: View

    val progressbarViewReplayLayout: View

    init {
        // Inflation must come first, because every findViewById below searches the children this
        // call adds to view.
        View.inflate(context, R.layout.ymlv_main_player_view, view)
        // Each id must exist in ymlv_main_player_view; renaming one in the layout means changing
        // the matching lookup here.
        layer = view.findViewById<ViewGroup>(R.id.ymlv_player_layer)
        thumbnail = view.findViewById<ImageView>(R.id.ymlv_player_thumbnail)
        completedMask = view.findViewById<View>(R.id.ymlv_player_completed_mask)
        view.findViewById<ProgressBar>(R.id.ymlv_player_progressbar)
        inlineView = view.findViewById<View>(R.id.ymlv_player_inline_view)
        playImage = view.findViewById<View>(R.id.ymlv_player_play_image)
        replayDetailLayout = view.findViewById<View>(R.id.ymlv_player_replay_detail_layout)
        replayLayout = view.findViewById<View>(R.id.ymlv_player_replay_layout)
        replayMarginRight = view.findViewById<View>(R.id.ymlv_player_replay_margin_right)
        detailLayout = view.findViewById<View>(R.id.ymlv_player_detail_layout)
        durationOnPlayer = view.findViewById<DurationTextView>(R.id.ymlv_player_duration_on_player)
        volumeImage = view.findViewById<View>(R.id.ymlv_player_volume_image)
        durationMargin = view.findViewById<View>(R.id.ymlv_player_duration_margin)
        fullscreenView = view.findViewById<View>(R.id.ymlv_fullscreen_view)
        fullscreenControlView = view.findViewById<View>(R.id.ymlv_fullscreen_control_view)
        fullscreenPlayPauseButton = view.findViewById<ToggleButton>(R.id.ymlv_fullscreen_play_pause_button)
        fullscreenCurrentTime = view.findViewById<TextView>(R.id.ymlv_fullscreen_currenttime)
        durationInControl = view.findViewById<TextView>(R.id.ymlv_duration_in_control)
        fullscreenSeekbar = view.findViewById<SeekBar>(R.id.ymlv_fullscreen_seekbar)
        fullscreenMuteButton = view.findViewById<ToggleButton>(R.id.ymlv_fullscreen_mute_button)
        fullscreenScalingButton = view.findViewById<ToggleButton>(R.id.ymlv_fullscreen_scaling_button)
        fullscreenReplayDetailLayout = view.findViewById<View>(R.id.ymlv_fullscreen_replay_detail_layout)
        fullscreenReplayLayout = view.findViewById<View>(R.id.ymlv_fullscreen_replay_layout)
        fullscreenReplayMarginRight = view.findViewById<View>(R.id.ymlv_fullscreen_replay_margin_right)
        fullscreenDetailLayout = view.findViewById<View>(R.id.ymlv_fullscreen_detail_layout)
        fullscreenDetailView = view.findViewById<View>(R.id.ymlv_fullscreen_detail_view)
        fullscreenBackButton = view.findViewById<Button>(R.id.ymlv_fullscreen_back_button)
        progressbarView = view.findViewById<View>(R.id.ymlv_player_progressbar_view)
        progressbarViewPlayImage = view.findViewById<View>(R.id.ymlv_player_progressbar_view_play_image)
        view.findViewById<ProgressBar>(R.id.ymlv_progressbar_view_progressbar)
        progressbarViewReplayLayout = view.findViewById<View>(R.id.ymlv_player_progressbar_view_replay_layout)
    }
}
