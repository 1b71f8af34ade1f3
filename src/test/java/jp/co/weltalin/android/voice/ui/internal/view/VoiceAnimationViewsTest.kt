package jp.co.weltalin.android.voice.ui.internal.view

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.handlers.ColorSet
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.voice.ui.VoiceConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceAnimationViewsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val root = LayoutInflater.from(context).inflate(R.layout.voice_ui_view_screen, null) as ViewGroup

    @Test
    fun beatingViewBeatsWhileListeningAndShowsProgressWhileRecognising() {
        val beating = root.findViewById<BeatingView>(R.id.voice_ui_beating_view)
        beating.setConfig(VoiceConfig(context, ColorSet.create(context)))
        beating.startBeating()
        assertTrue(beating.running)
        assertEquals(1, beating.state)
        assertTrue(beating.beatAnimator!!.isRunning)
        beating.setState(2)
        assertEquals(View.VISIBLE, beating.progressView.visibility)
        assertEquals(View.GONE, beating.micView.visibility)
        assertTrue(!beating.beatAnimator!!.isRunning)
    }

    @Test
    fun hidingRevealFadesTheLayoutAndTellsItsListenerAtTheEnd() {
        val layout = root.findViewById<RevealAnimationLayout>(R.id.voice_ui_root)
        var ended = 0
        layout.startReveal(false, object : RevealAnimationLayout.DetailListener() {
            override fun onAnimationEnd() {
                ended++
            }
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, ended)
        assertEquals(0f, layout.alpha, 0.01f)
        assertEquals(-1f, layout.radius)
    }
}
