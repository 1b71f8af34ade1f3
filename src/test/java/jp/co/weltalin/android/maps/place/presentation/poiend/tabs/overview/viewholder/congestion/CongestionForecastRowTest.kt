package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.viewholder.congestion

import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieAdapter
import model.CongestionForecast
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The overview tab's congestion row: bound through the place module's binding mapper, it loads the
 * place's forecast page, and it takes the height the page's script reports (in dp), ignoring messages
 * without a positive numeric height or that are not JSON.
 */
@RunWith(RobolectricTestRunner::class)
class CongestionForecastRowTest {

    @Test
    fun rowLoadsTheForecastPageAndTakesTheReportedHeight() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        val adapter = GroupieAdapter()
        list.adapter = adapter
        activity.setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val url = "http://127.0.0.1/congestion/g123"
        adapter.add(PoiEndOverviewWebCongestionForecastItem(CongestionForecast(url), {}, {}))
        shadowOf(Looper.getMainLooper()).idle()

        val webView = list.getChildAt(0).findViewById<CongestionWebView>(jp.co.weltalin.android.apps.transit.R.id.web_view)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        val page = PoiEndOverviewWebCongestionForecastItem.NativeInterface(webView)
        val density = activity.resources.displayMetrics.density
        page.postMessage("""{"module":{"height":240.7}}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals((240 * density).toInt(), webView.layoutParams.height)

        page.postMessage("""{"module":{"height":0}}""")
        page.postMessage("""{"module":{"height":"tall"}}""")
        page.postMessage("""{"module":{}}""")
        page.postMessage("not json")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals((240 * density).toInt(), webView.layoutParams.height)
    }
}
