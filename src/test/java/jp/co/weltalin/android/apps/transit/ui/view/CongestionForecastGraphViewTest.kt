package jp.co.weltalin.android.apps.transit.ui.view

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A spot's congestion forecast graph, as the spot detail page shows it: the spot's forecast page is loaded, its
 * load is reported, and the page's messages size the graph and hand on the tapped time. No page is fetched here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CongestionForecastGraphViewTest {

    // On a screen, as the graph runs its messages once attached.
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val graph = CongestionForecastGraphView(activity).also {
        activity.setContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
    private val events = ArrayList<String?>()

    init {
        graph.setListeners(object : CongestionForecastGraphView.Listener {},
            object : CongestionForecastGraphView.OnSuccessListener {
                override fun onSuccess() { events.add("loaded") }
            },
            object : CongestionForecastGraphView.OnCongestionTapListener {
                override fun onCongestionSelected(tapTime: String?) { events.add(tapTime) }
            })
    }

    /** The page's postMessage through the graph's JavaScript interface. */
    private fun postMessage(json: String) {
        val bridge = shadowOf(graph).getJavascriptInterface("nativeInterface")
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }.invoke(bridge, json)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSpotsPageLoadsAndItsMessagesSizeTheGraphAndGiveTheTappedTime() {
        graph.load("g1")
        assertEquals("https://places.example/place/g-g1/congestion", shadowOf(graph).lastLoadedUrl)
        shadowOf(graph).webViewClient.onPageFinished(graph, shadowOf(graph).lastLoadedUrl)
        assertEquals(listOf<String?>("loaded"), events)

        postMessage("""{"module":{"height":120}}""")
        assertEquals((120 * graph.resources.displayMetrics.density).toInt(), graph.layoutParams.height)
        postMessage("""{"module":{"height":120,"time":"14:00"}}""")
        assertEquals(listOf<String?>("loaded", "14:00"), events)
    }

    @Test
    fun noSpotLoadsNothingAndAFailedPageIsNotReportedLoaded() {
        graph.load(null)
        assertNull(shadowOf(graph).lastLoadedUrl)
        graph.load("g2")
        val url = shadowOf(graph).lastLoadedUrl
        val client = shadowOf(graph).webViewClient
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : android.webkit.WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "no host"
        }
        client.onReceivedError(graph, request, error)
        client.onPageFinished(graph, url)
        assertEquals(emptyList<String?>(), events)
    }
}
