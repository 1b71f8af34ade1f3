package app.emg

import android.view.View
import app.emergency.EmergencyAlert
import app.emg.click.Emg3ClickListener
import jp.co.weltalin.android.appnativeemg.appnativeemg.EmgViews
import jp.co.weltalin.android.appnativeemg.appnativeemg.exception.EmgException
import jp.co.weltalin.android.apps.transit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmergencyNoticeTest {

    private val notice = """
        {"EMG": {"Result": {"ObservationTime": "2024-01-01T16:10:00+09:00", "Category": 1,
          "MaxSeismicIntensity": "7", "EpicenterAreaName": "能登半島沖", "UrlSmartphone": "https://example.test/eq",
          "Text": "地震がありました", "Image": [{"Area": "1", "Url": "a.png"}, {"Area": "99", "Url": "b.png"}]}},
         "EMG2": {"Result": {"RefTime": "bad date", "Level": 3, "UrlSmartphone": "u", "Text": "t"}},
         "EMG3": {"Result": {"Title": "お知らせ", "Heading": "見出し", "Article": null, "ProdRefTime": "60"}}}
    """.trimIndent()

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
