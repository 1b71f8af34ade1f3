package jp.co.weltalin.android.apps.transit.ui.activity

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FreeWordBinding
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.area.AreaInfo
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ui.adapter.InputPagerAdapter
import jp.co.weltalin.android.apps.transit.ui.adapter.InputSuggestListAdapter
import jp.co.weltalin.android.apps.transit.ui.fragment.input.MySpotFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import jp.co.weltalin.cybevio.data.DataManager
import jp.co.weltalin.cybevio.sso.IssueRefreshTokenActivity
import jp.co.weltalin.cybevio.sso.RegisterNewAccountActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import jp.co.weltalin.android.apps.transit.letComposePostFrames

/**
 * The route search form's station input: the start field opens the input screen, whose typed name is looked up on
 * the place search (a local server, through transit.api.server); the candidate picked there, or on the free-word
 * screen the candidates list opens, goes back to the form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["retrofit2"])
class StationInputTest {

    @get:Rule
    val api = LocalApiServer()
    private val queries = CopyOnWriteArrayList<Map<String, String>>()

    private fun feature(name: String, id: String, type: Int) =
        """{"Gid":"g$id","GovernmentCode":"13101","Name":"$name","Yomi":"","Geometry":[{"Coordinates":["139.76","35.68"]}],""" +
            """"TransitSearchInfo":{"Type":$type,"Detail":{"CompanyName":"JR","RailSubName":"Line","StationId":"$id","RailwayTypeCode":"1"}}}"""

    @Before
    fun start() {
        letComposePostFrames()
        // The place search: the stations whose name starts with the query.
        api.serve("/v1/poiSearch") { exchange ->
            val query = exchange.requestURI.rawQuery.split("&").associate {
                val (k, v) = it.split("=", limit = 2)
                k to URLDecoder.decode(v, "UTF-8")
            }
            queries.add(query)
            val found = listOf("Tokyo" to "22828", "Tokorozawa" to "23010", "Shinjuku" to "22741")
                .filter { it.first.startsWith(query.getValue("query")) }
            200 to """{"ResultInfo":{"Status":200},"Feature":[${found.joinToString(",") { feature(it.first, it.second, 1) }}]}"""
        }
        // The address directory: the area asked for, with one town under it.
        api.serve("/v1/addressDirectory") { exchange ->
            areas.add(exchange.requestURI.rawQuery)
            200 to """{"ResultInfo":{"Status":200},"Feature":[{"Name":"Chiyoda","Geometry":{"Coordinates":"139.75,35.69"},""" +
                """"Property":{"AddressDirectory":[{"AreaCode":"13101001","Name":"Marunouchi","Kana":"まるのうち","AzaCode":"001",""" +
                """"Next":false,"Geometry":{"Coordinates":"139.76,35.68"}}]}}]}"""
        }
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
    }

    private val areas = CopyOnWriteArrayList<String>()

    private var started: ActivityController<Transit>? = null
    private var input: ActivityController<InputActivity>? = null

    @After
    fun close() {
        input?.pause()?.stop()?.destroy()
        started?.pause()?.stop()?.destroy()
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

    private lateinit var transit: Transit
    private lateinit var form: NaviSearchFragment
    private lateinit var request: Intent

    /** Transit's home form; its start field's tap opens the input screen, which this returns. */
    private fun openInput(): InputActivity {
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        idle()
        transit = started!!.get()
        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        form = home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
        form.viewBinding.inputStation.fromText.performClick()
        // The top screen may have asked for other screens first; the form asks once its hint arrives.
        fun inputRequest() = generateSequence { shadowOf(transit).nextStartedActivityForResult?.intent }
            .firstOrNull { it.component?.className == InputActivity::class.java.name }
        var asked: Intent? = null
        idleUntil { asked = asked ?: inputRequest(); asked != null }
        request = asked!!
        input = Robolectric.buildActivity(InputActivity::class.java, request).setup()
        idle()
        return input!!.get()
    }

    /** The input screen's answer goes back through the top screen to the form. */
    private fun answer(screen: Activity) {
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(transit).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        idle()
    }

    /** Types [text] in the input screen's field and waits for the candidates list. */
    private fun type(screen: InputActivity, text: String) {
        screen.inputTextView!!.setText(text)
        idleUntil { screen.mBinding.suggestView.adapter != null }
    }

    /** Taps the first row of the candidates list whose view carries [type]; returns the row's text. */
    private fun tapRow(screen: InputActivity, type: InputSuggestListAdapter.ListItemType) {
        val list = screen.mBinding.suggestView.binding.sectionList
        val adapter = list.adapter
        for (position in 0 until adapter.count) {
            val row = adapter.getView(position, null, list)
            if (row.tag == type) {
                list.performItemClick(row, position, adapter.getItemId(position))
                idle()
                return
            }
        }
        throw AssertionError("no $type row")
    }

    @Test
    fun aTypedNamesCandidatePickedGoesToTheFormsStartField() {
        val screen = openInput()
        type(screen, "Tok")
        assertEquals("Tok", queries.single()["query"])
        val candidates = screen.mBinding.suggestView.adapter!!
        assertEquals(listOf("Tokyo", "Tokorozawa"), (0 until 2).map { candidates.getChildItem(0, it).name })

        tapRow(screen, InputSuggestListAdapter.ListItemType.Normal)
        answer(screen)
        assertEquals("Tokyo", form.viewBinding.inputStation.fromText.text.toString())
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @Test
    // A short screen: the rows from the bus stops' header on fill the list, which can bring that header to its top.
    @Config(qualifiers = "h240dp")
    fun theCandidatesSectionLinkBringsItsSectionToTheListsTop() {
        val screen = openInput()
        type(screen, "Tok")
        val suggest = screen.mBinding.suggestView
        idle()
        // The links above the list name the page's sections in the list's order.
        val links = nodes((suggest.binding.suggestAnchor.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
            .filter { SemanticsActions.OnClick in it.config }
        val names = links.map { it.config[SemanticsProperties.Text].single().text }
        assertEquals(listOf(R.string.label_station_airport, R.string.label_busstop, R.string.label_spot).map(screen::getString), names)

        links[names.indexOf(screen.getString(R.string.label_busstop))].config[SemanticsActions.OnClick].action!!()
        idle()
        val list = suggest.binding.sectionList
        val busStart = suggest.adapter!!.getSectionStart(InputSuggestListAdapter.SectionType.Bus.getIndex(false))
        assertTrue(busStart > 0)
        assertEquals(busStart, list.firstVisiblePosition)
    }

    @Test
    fun theMySpotTabOffersALoggedOutUserTheLoginAndTheRegistration() {
        val instance = DataManager::class.java.getDeclaredField("instance")
        instance.isAccessible = true
        instance.set(null, null)
        val screen = openInput()
        screen.mBinding.viewPager.currentItem = InputPagerAdapter.TABS_DEFAULT.indexOf(InputPagerAdapter.TabType.SPOT)
        idle()
        val spots = (screen.mAdapter.getItem(screen.mBinding.viewPager.currentItem) as MySpotFragment).mMySpotListView
        val info = spots.binding.inputItemImage
        assertEquals(View.VISIBLE, info.visibility)
        assertEquals(View.GONE, spots.binding.itemList.visibility)

        info.binding.labelText.performClick()
        assertEquals(IssueRefreshTokenActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        info.binding.actionButton.performClick()
        assertEquals(RegisterNewAccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theCandidatesFreeWordRowOpensTheFullResultsWhosePickGoesToTheForm() {
        val screen = openInput()
        type(screen, "Shin")
        tapRow(screen, InputSuggestListAdapter.ListItemType.Lip)
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(FreeWordActivity::class.java.name, asked.intent.component!!.className)

        val freeWord = Robolectric.buildActivity(FreeWordActivity::class.java, asked.intent).setup()
        try {
            val list = freeWord.get().findViewById<RecyclerView>(R.id.list)
            idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
            assertEquals("Shin", queries.last()["query"])
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            assertTrue(freeWord.get().isFinishing)
            shadowOf(screen).receiveResult(asked.intent, shadowOf(freeWord.get()).resultCode, shadowOf(freeWord.get()).resultIntent)
        } finally {
            freeWord.pause().stop().destroy()
        }
        idle()
        answer(screen)
        assertEquals("Shinjuku", form.viewBinding.inputStation.fromText.text.toString())
    }

    @Test
    fun aFreeWordWithoutStationsOffersToSearchTheWebForIt() {
        val screen = openInput()
        type(screen, "Osaka")
        tapRow(screen, InputSuggestListAdapter.ListItemType.Lip)
        val asked = shadowOf(screen).nextStartedActivityForResult
        val freeWord = Robolectric.buildActivity(FreeWordActivity::class.java, asked.intent).setup()
        try {
            val page = freeWord.get()
            val binding = DataBindingUtil.findBinding<FreeWordBinding>(page.findViewById(R.id.list))!!
            idleUntil { binding.inputLip.root.visibility == View.VISIBLE }
            assertEquals(View.GONE, binding.list.visibility)
            assertEquals("Osaka", binding.inputLip.secondText.text.toString())
            binding.inputLip.root.performClick()
            val web = shadowOf(page).nextStartedActivity
            assertEquals(Intent.ACTION_WEB_SEARCH, web.action)
            assertEquals("Osaka", web.getStringExtra(SearchManager.QUERY))
        } finally {
            freeWord.pause().stop().destroy()
        }
    }

    @Test
    fun theHerePagesAddressLinkLeadsThroughThePrefectureAndAddressListsToTheForm() {
        // Without the location permission the "here" page shows the no-location row and the address link.
        val screen = openInput()
        screen.mBinding.viewPager.currentItem = 1
        idle()
        val page = screen.mAdapter.getItem(1)
        val list = page.requireView().findViewById<ListView>(R.id.section_list)
        idleUntil { list.adapter != null }
        val byAddress = screen.getString(R.string.input_search_by_address)
        val link = (0 until list.adapter.count).single {
            (list.adapter.getView(it, null, list) as? TextView)?.text?.toString() == byAddress
        }
        list.performItemClick(list.adapter.getView(link, null, list), link, list.adapter.getItemId(link))
        idle()
        val toPrefectures = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PrefectureListActivity::class.java.name, toPrefectures.intent.component!!.className)

        // The first area's first prefecture opens its address list, which the directory API fills.
        val prefectures = Robolectric.buildActivity(PrefectureListActivity::class.java, toPrefectures.intent).setup()
        val addresses: ActivityController<AddressDirectoryListActivity>
        try {
            val groups = prefectures.get().findViewById<ExpandableListView>(R.id.prefecture_list)
            groups.expandGroup(0)
            val row = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0))
            groups.performItemClick(groups.adapter.getView(row, null, groups), row, groups.adapter.getItemId(row))
            val toAddresses = shadowOf(prefectures.get()).nextStartedActivityForResult
            assertEquals(AreaInfo.AREAS[0].prefectures[0][AreaInfo.PREF_CODE_INDEX], toAddresses.intent.getStringExtra("AreaCode"))
            addresses = Robolectric.buildActivity(AddressDirectoryListActivity::class.java, toAddresses.intent).setup()
            try {
                val towns = addresses.get().findViewById<ListView>(R.id.addr_list)
                idleUntil { towns.adapter != null }
                assertTrue(areas.single().contains("ac=" + AreaInfo.AREAS[0].prefectures[0][AreaInfo.PREF_CODE_INDEX]))
                // Position 0 is the kana header; 1 is the town.
                towns.performItemClick(towns.adapter.getView(1, null, towns), 1, towns.adapter.getItemId(1))
                assertTrue(addresses.get().isFinishing)
                shadowOf(prefectures.get()).receiveResult(toAddresses.intent, Activity.RESULT_OK, shadowOf(addresses.get()).resultIntent)
            } finally {
                addresses.pause().stop().destroy()
            }
            assertTrue(prefectures.get().isFinishing)
            shadowOf(screen).receiveResult(toPrefectures.intent, Activity.RESULT_OK, shadowOf(prefectures.get()).resultIntent)
        } finally {
            prefectures.pause().stop().destroy()
        }
        idle()
        val station = shadowOf(screen).resultIntent.getSerializableExtra(screen.getString(R.string.key_station)) as StationData
        assertEquals("35.68" to "139.76", station.lat to station.lon)
        answer(screen)
        assertEquals("ChiyodaMarunouchi", form.viewBinding.inputStation.fromText.text.toString())
    }
}
