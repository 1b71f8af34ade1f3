package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.Manifest
import android.content.Intent
import android.os.Looper
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import voiceserver.RecognitionServer
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Voice search. The microphone (Robolectric's shadow audio record) gives what [speech] holds, then silence; the
 * recognizer streams it to the speech-server stand-in on localhost (setting voice.recognizer.server), which reads
 * the words from the audio, and the language-understanding API (a local server here, setting transit.nlu.server)
 * answers that the words are no route request, so they go into the input field as they were heard.
 * From the home tab's form: the microphone button opens the voice screen over the form, which listens; when only
 * silence comes the screen asks for speech after the first silence, and tapping its microphone then stops
 * listening and takes the screen down, back to the form.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [nlu] sets.
@Config(instrumentedPackages = ["retrofit2"])
class VoiceSearchTest {

    @get:Rule
    val nlu = LocalApiServer("transit.nlu.server")
    private var started: ActivityController<Transit>? = null
    private val recognition = RecognitionServer(0)
    private val nluQueries = CopyOnWriteArrayList<String>()
    @Volatile private var speech = ByteArray(0)

    @Before
    fun startServers() {
        recognition.start()
        System.setProperty("voice.recognizer.server", recognition.baseUrl())
        nlu.serve("/nlu") { exchange ->
            nluQueries.add(JSONObject(exchange.requestBody.readBytes().decodeToString()).getJSONObject("params").getString("query"))
            200 to """{"id":1,"jsonrpc":"2.0","result":{"METHOD":"WEATHER","PARAM_METHOD_SUBCAT":""}}"""
        }
        // The microphone: the speech's bytes once, then silence, at about the pace of real audio.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: ByteBuffer, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(10)
                val said = speech.copyOf(minOf(speech.size, sizeInBytes))
                speech = ByteArray(0)
                buffer.put(said).put(ByteArray(sizeInBytes - said.size))
                return sizeInBytes
            }
        })
    }

    @After
    fun closeTransit() {
        started?.pause()?.stop()?.destroy()
        ShadowAudioRecord.clearSource()
        recognition.stop()
        System.clearProperty("voice.recognizer.server")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main thread's tasks until [done] holds, while the recognizer's thread and the servers work. */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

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

    @Test
    fun wordsSpokenOnTheInputScreenArriveInItsField() {
        val form = searchForm()
        form.viewBinding.inputStation.fromText.performClick()
        idle()
        val request = shadowOf(started!!.get()).nextStartedActivityForResult.intent
        val input = Robolectric.buildActivity(InputActivity::class.java, request).setup()
        try {
            speech = "Harbor Tower".toByteArray()
            input.get().voiceButton!!.performClick()
            idleUntil { input.get().inputTextView!!.text.isNotEmpty() }
            assertEquals("Harbor Tower", input.get().inputTextView!!.text.toString())
            assertEquals(listOf("Harbor Tower"), nluQueries)
            val config = JSONObject(recognition.configs.single()).getJSONObject("config")
            assertEquals("wav", config.getJSONObject("audioFormat").getString("codec"))
            assertEquals("Transit", config.getJSONObject("recognizerConf").getString("domain"))
        } finally {
            input.pause().stop().destroy()
        }
    }

    /** Speech of dots alone counts as no words: the voice screen shows its error hint and nothing is searched. */
    @Test
    fun dotsAloneAreNoWords() {
        val form = searchForm()
        speech = "...".toByteArray()
        form.viewBinding.voiceInputView.performClick()
        val error = form.getString(R.string.voice_ui_title_hint_error)
        idleUntil { form.voiceSearchManager.voiceScreen.viewHolder!!.resultText.hint?.toString() == error }

        assertEquals(error, form.voiceSearchManager.voiceScreen.viewHolder!!.resultText.hint.toString())
        assertTrue(nluQueries.isEmpty())
    }

    /** A speech server that can't be reached ends the session on the error hint, with nothing searched. */
    @Test
    fun unreachableServerEndsOnTheErrorHint() {
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        System.setProperty("voice.recognizer.server", "http://127.0.0.1:$closedPort")
        val form = searchForm()
        speech = "Harbor Tower".toByteArray()
        form.viewBinding.voiceInputView.performClick()
        val voice = form.voiceSearchManager.voiceScreen
        val error = form.getString(R.string.voice_ui_title_hint_error)
        idleUntil { voice.viewHolder!!.resultText.hint?.toString() == error }

        assertEquals(error, voice.viewHolder!!.resultText.hint.toString())
        assertTrue(nluQueries.isEmpty())
        assertTrue(recognition.configs.isEmpty())
    }
}
