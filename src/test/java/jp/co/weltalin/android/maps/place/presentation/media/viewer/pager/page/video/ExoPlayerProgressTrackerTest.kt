package jp.co.weltalin.android.maps.place.presentation.media.viewer.pager.page.video

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.media3.exoplayer.ExoPlayer
import event.ProgressState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import viewmodel.MediaViewerViewModel
import java.time.Duration

/** The video page's progress tracker: reports the player's position every 500 ms until the page pauses. */
@RunWith(RobolectricTestRunner::class)
class ExoPlayerProgressTrackerTest {

    @Test
    fun reportsEveryHalfSecondUntilPaused() {
        val player = ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build()
        val viewModel = MediaViewerViewModel()
        val positions = mutableListOf<Long>()
        val tracker = ExoPlayerProgressTracker(player, viewModel) { positions += it }

        tracker.run()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000))

        assertEquals(3, positions.size)
        assertTrue(viewModel.progress.value is ProgressState.Progress)

        val page = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        tracker.onStateChanged(page, Lifecycle.Event.ON_PAUSE)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000))

        assertEquals(3, positions.size)
        player.release()
    }
}
