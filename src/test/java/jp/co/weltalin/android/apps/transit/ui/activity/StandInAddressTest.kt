package jp.co.weltalin.android.apps.transit.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView
import apiserver.TransitApiServer
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.area.AreaInfo
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.time.Duration
import jp.co.weltalin.android.apps.transit.letComposePostFrames

/**
 * The address pick of the station input screen through the back end's stand-in (apiserver.TransitApiServer): from
 * the prefecture list down the data set's address tree (city, town, its block), each level asked of the address
 * directory, to the route search form's start field.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class StandInAddressTest {

    @get:Rule
    val api = LocalApiServer()
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun start() {
        letComposePostFrames()
        TransitApiServer(api.server)
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() {
        opened.asReversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    private fun <A : Activity> open(type: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()

    /** Opens the address list [asked] started and taps its first place (position 0 is its kana header). */
    private fun pickFirst(from: Activity, asked: Intent): AddressDirectoryListActivity {
        val screen = open(AddressDirectoryListActivity::class.java, asked)
        val places = screen.findViewById<ListView>(R.id.addr_list)
        idleUntil { places.adapter != null }
        places.performItemClick(places.adapter.getView(1, null, places), 1, places.adapter.getItemId(1))
        return screen
    }

    /** [screen]'s answer goes back to [to], which asked for it with [asked]. */
    private fun answer(screen: Activity, to: Activity, asked: Intent) {
        shadowOf(to).receiveResult(asked, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
    }

    @Test
    fun anAddressPickedDownTheDirectoryGoesToTheFormsStartField() {
        val transit = open(Transit::class.java, Intent(Intent.ACTION_MAIN))
        idle()
        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        val form = home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
        form.viewBinding.inputStation.fromText.performClick()
        fun inputRequest() = generateSequence { shadowOf(transit).nextStartedActivityForResult?.intent }
            .firstOrNull { it.component?.className == InputActivity::class.java.name }
        var toInput: Intent? = null
        idleUntil { toInput = toInput ?: inputRequest(); toInput != null }
        val input = open(InputActivity::class.java, toInput!!)
        idle()

        // The "here" page's address link opens the prefecture list; the user picks Tokyo.
        input.mBinding.viewPager.currentItem = 1
        idle()
        val page = input.mAdapter.getItem(1).requireView().findViewById<ListView>(R.id.section_list)
        idleUntil { page.adapter != null }
        val link = (0 until page.adapter.count).single {
            (page.adapter.getView(it, null, page) as? TextView)?.text?.toString() == input.getString(R.string.input_search_by_address)
        }
        page.performItemClick(page.adapter.getView(link, null, page), link, page.adapter.getItemId(link))
        idle()
        val toPrefectures = shadowOf(input).nextStartedActivityForResult.intent
        val prefectures = open(PrefectureListActivity::class.java, toPrefectures)
        val area = AreaInfo.AREAS.indexOfFirst { a -> a.prefectures.any { it[AreaInfo.PREF_CODE_INDEX] == "13" } }
        val tokyo = AreaInfo.AREAS[area].prefectures.indexOfFirst { it[AreaInfo.PREF_CODE_INDEX] == "13" }
        val groups = prefectures.findViewById<ExpandableListView>(R.id.prefecture_list)
        groups.expandGroup(area)
        val row = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(area, tokyo))
        groups.performItemClick(groups.adapter.getView(row, null, groups), row, groups.adapter.getItemId(row))

        // Tokyo's cities: Chiyoda; its towns: Marunouchi; its blocks: 1-chome, which is picked.
        val toCities = shadowOf(prefectures).nextStartedActivityForResult.intent
        val cities = pickFirst(prefectures, toCities)
        val toTowns = shadowOf(cities).nextStartedActivityForResult.intent
        val towns = pickFirst(cities, toTowns)
        val toBlocks = shadowOf(towns).nextStartedActivityForResult.intent
        val blocks = pickFirst(towns, toBlocks)
        assertEquals(true, blocks.isFinishing)

        answer(blocks, towns, toBlocks)
        answer(towns, cities, toTowns)
        answer(cities, prefectures, toCities)
        answer(prefectures, input, toPrefectures)
        val station = shadowOf(input).resultIntent.getSerializableExtra(input.getString(R.string.key_station)) as StationData
        assertEquals("35.682" to "139.7671", station.lat to station.lon)
        answer(input, transit, toInput!!)
        assertEquals("TokyoChiyodaMarunouchi1-chome", form.viewBinding.inputStation.fromText.text.toString())
    }
}
