package video

import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import command.PageCommand
import databinding.MediaPageBinding.VideoPageBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
import jp.co.weltalin.android.maps.place.presentation.media.viewer.pager.page.MediaPageFragment
import jp.co.weltalin.android.maps.place.presentation.media.viewer.pager.page.video.ExoPlayerProgressTracker
import jp.co.weltalin.android.maps.place.presentation.media.viewer.pager.page.video.MediaViewerPlayerDelegate

/**
 * A media viewer page playing a video: its player (run by [MediaViewerPlayerDelegate] over the page's view
 * lifecycle) plays while the page is the selected one and reports playing, sound and progress to the
 * viewer; a player error shows the error view.
 */
internal class VideoPageFragment : MediaPageFragment<MediaViewerModel.Video, VideoPageBinding>() {

    override val layoutId = R.layout.fragment_video_page

    private var player: ExoPlayer? = null

    override fun getProgressBar() = binding?.progressBar

    override fun getViewStubProxy() = binding?.errorStub

    override fun onPreBind(binding: VideoPageBinding) {
        val delegate = MediaViewerPlayerDelegate(
            requireContext(),
            MediaItem.fromUri(mediaViewerModel.url),
            { context, item, _ -> ExoPlayer.Builder(context).build().apply { setMediaItem(item) }.also { player = it } },
            { player, events ->
                if (events.contains(Player.EVENT_IS_PLAYING_CHANGED)) sendPlaybackState(player.isPlaying)
                if (events.contains(Player.EVENT_VOLUME_CHANGED)) sendSoundState(player.volume == 0f)
            },
            { showErrorView(true) },
            {},
            { object : AnalyticsListener {} },
            { _, _ -> binding.playerView },
            {},
            { state -> onPlaybackStateChanged(state) },
        )
        viewLifecycleOwner.lifecycle.addObserver(delegate)
    }

    override fun onPostBind(binding: VideoPageBinding) = Unit

    private fun onPlaybackStateChanged(state: Int) {
        val player = player ?: return
        getProgressBar()?.visibility = if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
        if (state == Player.STATE_READY) {
            ExoPlayerProgressTracker(player, commandViewModel) { mediaViewerModel.playInfo.playTimeSec = it / 1000 }
                .also { viewLifecycleOwner.lifecycle.addObserver(it) }
                .run()
        }
    }

    /** The selected page plays; the others pause. */
    override fun handlePageCommand(pageCommand: PageCommand) {
        super.handlePageCommand(pageCommand)
        if (pageCommand is PageCommand.Selected) {
            player?.playWhenReady = pageCommand.position == myPagePosition
        }
    }
}
