package app.emg

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.emergency.EmergencyAlert
import app.emg.click.Emg3ClickListener
import jp.co.weltalin.android.appnativeemg.appnativeemg.EmgViews
import jp.co.weltalin.android.appnativeemg.appnativeemg.exception.EmgException
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmergencyNoticeTest {

    @get:Rule
    val api = LocalApiServer()

    private val notice = """
        {"EMG": {"Result": {"ObservationTime": "2024-01-01T16:10:00+09:00", "Category": 1,
          "MaxSeismicIntensity": "7", "EpicenterAreaName": "能登半島沖", "UrlSmartphone": "https://example.test/eq",
          "Text": "地震がありました", "Image": [{"Area": "1", "Url": "a.png"}, {"Area": "99", "Url": "b.png"}]}},
         "EMG2": {"Result": {"RefTime": "bad date", "Level": 3, "UrlSmartphone": "u", "Text": "t"}},
         "EMG3": {"Result": {"Title": "お知らせ", "Heading": "見出し", "Article": null, "ProdRefTime": "60"}}}
    """.trimIndent()

    /** The program's start: Transit's home tab, whose search page shows the notices the server gives. */
    @Test
    @Config(application = TransitApplication::class)
    fun theHomeTabShowsTheNoticesTheServerGivesAtTheStart() {
        api.serve("/v1/data/emg") {
            200 to """{"EMG": {"Result": {"ObservationTime": "2024-01-01T16:10:00+09:00", "Category": 2, "MaxSeismicIntensity": "5+",
                "EpicenterAreaName": "Bay", "UrlSmartphone": "https://example.test/eq", "Text": "An earthquake"}},
                "EMG3": {"Result": {"Title": "Notice", "Heading": "Trains", "Article": "Some lines are stopped", "ProdRefTime": "60"}}}"""
        }
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        try {
            val home = transit.get().supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
            val page = home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
            val banners = page.viewBinding.emgViews
            val end = System.currentTimeMillis() + 10_000
            while (banners.emg3View.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(View.VISIBLE, banners.emg1View.visibility)
            assertEquals("An earthquake", banners.emg1View.findViewById<TextView>(R.id.emg1_message).text.toString())
            assertEquals(View.GONE, banners.emg2View.visibility)
            assertEquals(View.VISIBLE, banners.emg3View.visibility)
            assertEquals("Some lines are stopped", banners.emg3View.findViewById<TextView>(R.id.emg3_article).text.toString())
        } finally {
            transit.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun parsesAnEmergencyNoticeIntoItsThreeAlerts() {
        val emgs = FetchPipeline<String, Any>(object : Fetcher<String> {
            override fun get() = notice
        }, EmgParser()).load() as app.emergency.EmergencyAlerts

        val quake = emgs.emg1!!
        assertEquals(1704093000000L, quake.date)
        assertEquals("能登半島沖", quake.epicenterAreaName)
        assertEquals("b.png", quake.image!!.target)
        // A broken section drops only that alert.
        assertNull(emgs.emg2)
        assertEquals("", emgs.emg3!!.article)
        assertEquals(60_000L, emgs.emg3!!.date)
    }

    @Test
    fun aClosedNoticeStaysHiddenUntilANewerOneComes() {
        val context = RuntimeEnvironment.getApplication()
        val banner = EmgViews(context).emg3View
        val notice = EmergencyAlert.Emg3Alert("t", "h", "a", "https://example.test", 1000L)
        var closed: EmergencyAlert? = null
        banner.onClose = { closed = it }
        banner.visibility = View.VISIBLE
        assertTrue(notice.isCloseTimeExpired(banner.closeState))

        Emg3ClickListener(banner, notice).onClick(banner.findViewById(R.id.emg3_close))

        assertEquals(View.GONE, banner.visibility)
        assertEquals(notice, closed)
        assertFalse(notice.isCloseTimeExpired(banner.closeState))
        assertTrue(notice.copy(date = 2000L).isCloseTimeExpired(banner.closeState))
    }

    @Test
    fun textThatIsNoJsonObjectIsAFormatError() {
        try {
            EmgParser().parse("[]")
            fail()
        } catch (e: EmgException) {
            assertEquals(EmgException.Code.FORMAT, e.code)
        }
    }
}
