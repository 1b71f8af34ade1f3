package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.Manifest
import android.content.Intent
import android.os.Looper
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Voice search from the home tab's form: the microphone button opens the voice screen over the form, which
 * listens. No words come (the speech service is a stand-in), so after the first silence the screen asks for
 * speech; tapping its microphone then stops listening and takes the screen down, back to the form.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceSearchTest {

    private var started: ActivityController<Transit>? = null

    @After
    fun closeTransit() {
        started?.pause()?.stop()?.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun searchForm(): NaviSearchFragment {
        val application = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(application)
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        idle()
        val home = started!!.get().supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        return home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
    }

    @Test
    fun microphoneOpensTheVoiceScreenWhichWaitsForSpeechAndClosesBackToTheForm() {
        val form = searchForm()
        val voice = form.voiceSearchManager.voiceScreen
        assertNull(voice.viewHolder)

        form.viewBinding.voiceInputView.performClick()
        idle()
        val screen = voice.viewHolder!!
        assertTrue(screen.isVisible())
        assertTrue(voice.recognizer.isAvailable())
        val listening = form.getString(R.string.voice_ui_title_hint_listening)
        assertNotEquals(listening, screen.resultText.hint?.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(voice.config.initialSilenceTimeout))
        assertTrue(screen.isVisible())
        assertEquals(listening, screen.resultText.hint.toString())

        screen.beatingView.performClick()
        idle()
        assertFalse(screen.isVisible())
        assertFalse(voice.recognizer.isAvailable())
        assertTrue(form.viewBinding.voiceInputView.isShown)
    }
}
