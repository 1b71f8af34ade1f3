package jp.co.weltalin.android.apps.transit

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import apiserver.TransitApiServer
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.RailDirectionFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.StationInfoListFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableStationListFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.views
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The station and timetable links, brought to Transit as the manifest routes them: each opens the screen it names
 * with the link's station, on the back end's stand-in (apiserver.TransitApiServer).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class DeepLinkScreenTest {

    @get:Rule
    val api = LocalApiServer()
    private var controller: ActivityController<Transit>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun link(uri: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(Transit::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return intent
    }

    private fun shown() = controller!!.get().supportFragmentManager.findFragmentById(R.id.main_content)

    /** The texts that [view] shows. */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    @Test
    fun stationLinkOpensThePageOfItsStation() {
        val backEnd = TransitApiServer(api.server)
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(Transit::class.java, link("ytransit://station?code=22741&name=Shinjuku")).setup()

        val page = shown() as StationInfoFragment
        waitFor("the station's lines") { page.binding.stationDetailLayout.childCount > 0 }
        assertEquals("22741", page.station!!.id)
        assertTrue(texts(page.binding.root).contains("Shinjuku"))
        assertTrue(backEnd.requests.any { it["path"] == "/v1/poiSearch" && "22741" in it.values.joinToString() })
    }

    @Test
    fun timetableLinksOpenTheScreenTheyNameWithTheLinksStation() {
        val backEnd = TransitApiServer(api.server)
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        fun open(uri: String) {
            controller!!.newIntent(link(uri))
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun asked(path: String) = backEnd.requests.last { it["path"] == path }

        // Yotsuya's lines and directions.
        open("yjtransit://timetable/list?cont=direction&code=22900")
        val directions = shown() as RailDirectionFragment
        waitFor("the directions") { texts(directions.requireView()).contains("Chuo Line") }
        assertEquals("22900", asked("/v1/direction")["code"])

        // The stations for a name.
        open("yjtransit://timetable/list?cont=station&q=Yotsuya")
        val stations = shown() as StationInfoListFragment
        waitFor("the stations") { stations.poiResults != null }
        assertEquals("22900", (stations.poiResults!!.getSerializable("0") as StationData).id)

        // Yotsuya's timetable towards Shinjuku on the Chuo Line.
        open("yjtransit://timetable/detail?code=22900&railcode=101-0")
        val timetable = shown() as TimeTableDetailFragment
        waitFor("the timetable") { timetable.timetableData != null }
        assertEquals("22900" to "101-0", asked("/v1/timetable/station").let { it["stationCode"] to it["directionCode"] })

        // The Chuo Line's 10:00 train from Tokyo, at Yotsuya.
        open("yjtransit://timetable/train?code=22900&trainid=2040")
        fun stops() = (shown() as TimeTableStationListFragment).view?.let { texts(it) }.orEmpty()
        waitFor("the train's stops") { stops().containsAll(listOf("Tokyo", "Ochanomizu", "Yotsuya", "Shinjuku")) }
        assertEquals("22900" to "2040", asked("/v1/timetable/train").let { it["stationCode"] to it["trainId"] })
    }
}
