package ads.feedback

import android.app.Application
import android.os.Looper
import android.view.View
import com.sun.net.httpserver.HttpServer
import jp.co.weltalin.android.ads.data.FeedbackData
import jp.co.weltalin.android.ads.data.FeedbackEnqueteData
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockResultPage
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerEnquetePage
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerEnqueteThanksPage
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerErrorPage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

/**
 * The in-banner feedback pages of an ad: the block button's request, the advertiser status and the
 * survey answer, each sent to a feedback server on this machine, and the page each answer leads to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InbannerFeedbackTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val requests = mutableListOf<String>()
    private var dismissed = 0

    private val callback = object : FeedbackCallback {
        override fun onBound(adView: AdView) {}
        override fun onOpened() {}
        override fun onFailed(message: String?) {}
        override fun onDismissed() {
            dismissed++
        }
    }

    private fun serve(code: Int, body: String = "") {
        server.createContext("/") { exchange ->
            synchronized(requests) { requests.add(exchange.requestMethod + " " + exchange.requestURI.path) }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    private fun adView(loggedIn: Boolean) = AdView(
        RuntimeEnvironment.getApplication(),
        FeedbackData(
            statusApiUrl = url("/status"),
            blockApiUrl = url("/block"),
            enqueteApiUrl = url("/enquete"),
            paramsM = "m",
            paramsO = "o",
            enquete = listOf(FeedbackEnqueteData("Not interested", 3)),
        ),
        loggedIn,
        callback,
    )

    /** Runs the main looper until [done] holds (the request runs on another thread). */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun blockAcceptedByTheServerShowsTheBlockResult() {
        serve(204)
        val view = adView(loggedIn = true)
        view.progressBarLayout.visibility = View.VISIBLE

        // The block page's button sends the block this way.
        AdView.sendBlock(view)
        settle { view.page != null }

        assertEquals(listOf("POST /block"), requests)
        assertEquals(AdView.PageType.BLOCK_RESULT, view.page)
        assertEquals(InbannerBlockResultPage.Variation.BLOCKED_MOVE, view.variation)
        assertTrue(view.isBlocked)
        assertEquals(View.GONE, view.progressBarLayout.visibility)
        // The flow goes on to the survey, so the feedback is not dismissed yet.
        assertEquals(0, dismissed)
    }

    @Test
    fun blockRefusedOrUnsentEndsOnTheErrorPage() {
        serve(500)
        val refused = adView(loggedIn = true)
        AdView.sendBlock(refused)
        settle { refused.page != null }

        assertEquals(AdView.PageType.ERROR, refused.page)
        assertEquals(InbannerErrorPage.Variation.COMMON, refused.variation)
        assertFalse(refused.isBlocked)

        // Without a block URL nothing is sent and the same error page follows.
        val unsent = adView(loggedIn = true).apply { feedbackData = feedbackData.copy(blockApiUrl = null) }
        AdView.sendBlock(unsent)
        settle { unsent.page != null }

        assertEquals(AdView.PageType.ERROR, unsent.page)
        assertEquals(listOf("POST /block"), requests)
        assertEquals(2, dismissed)
    }

    @Test
    fun statusOfABlockedAdvertiserOpensTheBlockPage() = runBlocking {
        serve(200, "{\"\":true}")
        val view = adView(loggedIn = true)

        RequestStatusThenMoveCoroutine(view).run()
        settle { view.page != null }

        assertEquals(AdView.PageType.BLOCK, view.page)
        assertTrue(view.blocked)
        assertEquals(View.VISIBLE, view.backView.visibility)
        assertEquals(View.VISIBLE, view.viewFlipper.visibility)
    }

    @Test
    fun statusWithoutAnAnswerShowsTheStatusError() = runBlocking {
        serve(200)
        val view = adView(loggedIn = true)

        RequestStatusThenMoveCoroutine(view).run()
        settle { view.page != null }

        assertEquals(AdView.PageType.ERROR, view.page)
        assertEquals(InbannerErrorPage.Variation.STATUS, view.variation)
        assertFalse(view.blocked)
    }

    @Test
    fun blockResultMovesOnToTheSurveyThenItsAnswerIsThanked() = runBlocking {
        serve(204)
        val view = adView(loggedIn = false)

        BlockResultPageCoroutine(view, InbannerBlockResultPage.Variation.BLOCKED_MOVE).run()
        settle { view.page != null }
        assertEquals(AdView.PageType.ENQUETE, view.page)
        assertEquals(InbannerEnquetePage.Variation.NON_LOGIN, view.variation)

        // The survey page lists the answers; tapping one sends it.
        val answer = (0 until (view.enqueteView.getChildAt(0) as android.view.ViewGroup).childCount)
            .map { (view.enqueteView.getChildAt(0) as android.view.ViewGroup).getChildAt(it) as android.widget.TextView }
            .single { it.text == "Not interested" }
        answer.performClick()
        assertEquals(View.VISIBLE, view.progressBarLayout.visibility)
        settle { view.page == AdView.PageType.ENQUETE_THANKS }

        assertEquals(listOf("POST /enquete"), requests)
        assertEquals(InbannerEnqueteThanksPage.Variation.NON_LOGIN, view.variation)
        assertEquals(1, dismissed)
    }
}
