package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.db.InsertSearchHistory
import jp.co.weltalin.android.apps.transit.db.MyRouteSaveAction
import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase
import jp.co.weltalin.android.apps.transit.exception.MaxOverException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home tab's local lists: route memos, my routes and the search history. */
@RunWith(RobolectricTestRunner::class)
class HomeListTabsTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startProgram() {
        StartProgram.installProviders(context)
        // The lists keep what they read in statics; each test starts from its own empty database.
        DbHelper.historyCache = ArrayList()
        RouteMemoDatabase.sLocalNoticeCache = null
        RouteMemoDatabase.sCloudNoticeCache = null
    }

    private fun condition(from: String, to: String) = ConditionData().apply {
        startName = from; startCode = "S-$from"; goalName = to; goalCode = "S-$to"
        year = 2024; month = 5; day = 1; hour = 8; minite = 30; type = 0
    }

    private fun naviData() = NaviData().apply {
        resultInfo = ResultInfo()
        dictionary = Dictionary().apply { stations = arrayListOf() }
        features = arrayListOf(Feature())
    }

    /** Runs the main looper until cond holds; the lists load on rx's io threads and post back. */
    private fun idleUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private fun openHomeSubTab(position: Int): Pair<Transit, Fragment> {
        val transit = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        home.binding.viewPager.currentItem = position
        shadowOf(Looper.getMainLooper()).idle()
        return transit to home.pagerAdapter.getItem(position)
    }

    private fun insertHistory(condition: ConditionData) {
        rx.Observable.create(InsertSearchHistory(condition, naviData())).toBlocking().single()
    }

    // --- search history ---

    @Test
    fun historyTabListsTheSearchesMade() {
        insertHistory(condition("Shinjuku", "Tokyo"))
        insertHistory(condition("Ueno", "Shibuya"))
        val (_, page) = openHomeSubTab(3)
        val history = page as SearchHistoryListFragment
        idleUntil("the history list") { history.adapter != null }

        assertEquals(2, history.adapter!!.items.size)
        // Both rows laid out, whatever the test screen's height.
        val list = history.binding!!.historyList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        assertEquals(View.VISIBLE, history.binding!!.historyList.visibility)
        assertEquals(View.GONE, history.binding!!.noMemoMessage.visibility)
        val rows = (0..1).map {
            history.binding!!.historyList.getChildAt(it).findViewById<TextView>(R.id.item_text).text.toString()
        }
        assertEquals(setOf("Shinjuku→Tokyo", "Ueno→Shibuya"), rows.toSet())
    }

    @Test
    fun historyKeepsTwentyRowsDroppingTheOldestAndTheTabShowsNoneWhenEmpty() {
        val db = DbHelper(context)
        db.writableDatabase.use { sql ->
            for (i in 1..20) {
                sql.insert("search_history", null, ContentValues().apply {
                    put("condition", condition("A$i", "B$i").toString())
                    put("navi_data", naviData().toString())
                    put("updatedate", String.format("2020/01/%02d 10:00:00", i))
                })
            }
        }
        insertHistory(condition("Newest", "Goal"))

        val names = DbHelper(context).getHistory().map {
            (it.getSerializable(context.getString(R.string.key_search_conditions)) as ConditionData).startName
        }
        assertEquals(20, names.size)
        assertEquals("Newest", names.first())
        assertFalse("the oldest row goes", names.contains("A1"))
        assertTrue(names.contains("A2"))

        // An empty history shows the no-history message instead of the list.
        DbHelper(context).writableDatabase.use { it.delete("search_history", null, null) }
        DbHelper.historyCache = ArrayList()
        val (_, page) = openHomeSubTab(3)
        val history = page as SearchHistoryListFragment
        idleUntil("the empty message") { history.binding!!.noMemoMessage.visibility == View.VISIBLE }
        assertEquals(View.GONE, history.binding!!.historyList.visibility)
        assertEquals(null, history.adapter)
    }

    @Test
    fun resumingBeforeAHistoryReloadAnswersLoadsTheHistoryAgain() {
        val controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val home = controller.get().supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        home.binding.viewPager.currentItem = 3
        val history = home.pagerAdapter.getItem(3) as SearchHistoryListFragment
        idleUntil("the empty history") { history.binding!!.noMemoMessage.visibility == View.VISIBLE }

        // A search is recorded: the page starts reloading its history, and the activity pauses and resumes before the
        // load answers.
        insertHistory(condition("Shinjuku", "Tokyo"))
        controller.pause().resume()
        idleUntil("the history list") { history.adapter != null }

        assertEquals(1, history.adapter!!.items.size)
        assertEquals(View.VISIBLE, history.binding!!.historyList.visibility)
        assertEquals(View.GONE, history.binding!!.memoLoading.visibility)
    }

    // --- my routes ---

    @Test
    fun addingAHistoryRouteToMyRoutesListsItOnTheMyRouteTab() {
        insertHistory(condition("Ueno", "Shibuya"))
        val (transit, page) = openHomeSubTab(3)
        val history = page as SearchHistoryListFragment
        idleUntil("the history list") { history.binding!!.historyList.childCount > 0 }

        history.binding!!.historyList.getChildAt(0).findViewById<View>(R.id.item_button).performClick()
        idleUntil("the saved my route") { DbHelper(context).getConditionBundles().size == 1 }

        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        home.binding.viewPager.currentItem = 2
        val myRoutes = home.pagerAdapter.getItem(2) as MyRouteFragment
        idleUntil("the my-route list") { myRoutes.adapter != null }
        assertEquals(1, myRoutes.adapter!!.items.size)
        val saved = (myRoutes.adapter!!.items[0] as android.os.Bundle).getSerializable(context.getString(R.string.key_search_conditions)) as ConditionData
        assertEquals("Ueno", saved.startName)
        assertEquals("Shibuya", saved.goalName)
        assertEquals(
            context.getString(R.string.label_memo_count, 1, 20),
            myRoutes.binding!!.titleView.text.toString()
        )
    }

    @Test
    fun myRoutesStopAtTwentyUnlessTheFirstIsOverwritten() {
        for (i in 1..20) {
            rx.Observable.create(MyRouteSaveAction(condition("A$i", "B$i"), false)).toBlocking().single()
        }
        try {
            rx.Observable.create(MyRouteSaveAction(condition("Full", "Up"), false)).toBlocking().single()
            fail("the 21st my route is refused")
        } catch (e: RuntimeException) {
            assertTrue(e is MaxOverException || e.cause is MaxOverException)
        }
        assertEquals(20, DbHelper(context).getConditionBundles().size)

        rx.Observable.create(MyRouteSaveAction(condition("Over", "Write"), true)).toBlocking().single()
        val starts = DbHelper(context).getConditionBundles().map {
            (it.getSerializable(context.getString(R.string.key_search_conditions)) as ConditionData).startName
        }
        assertEquals(20, starts.size)
        assertEquals("Over", starts.first())
        assertEquals("A2", starts[1])
    }

    // --- route memos ---

    @Test
    fun aSavedRouteMemoShowsOnTheMemoTab() {
        val detail = SearchResultDetailFragment()
        detail.conditionData = condition("Ikebukuro", "Yokohama")
        detail.naviData = naviData()
        detail.saveRouteMemo(false)
        idleUntil("the saved memo") { RouteMemoDatabase(context).getLocalMemos().size == 1 }

        val (_, page) = openHomeSubTab(1)
        val memos = page as RouteMemoFragment
        idleUntil("the memo list") { memos.adapter != null }
        assertEquals(1, memos.adapter!!.items.size)
        val saved = (memos.adapter!!.items[0] as android.os.Bundle).getSerializable(context.getString(R.string.key_search_conditions)) as ConditionData
        assertEquals("Ikebukuro", saved.startName)
        assertEquals(View.VISIBLE, memos.binding!!.memoList.visibility)
        assertEquals(context.getString(R.string.label_memo_count, 1, 20), memos.binding!!.localMemoCount.text.toString())
    }

    @Test
    fun theMemoTabShowsItsEmptyNoticeWithoutMemos() {
        val (_, page) = openHomeSubTab(1)
        val memos = page as RouteMemoFragment
        idleUntil("the memo load") { memos.binding!!.loading.visibility == View.GONE }
        assertEquals(View.GONE, memos.binding!!.memoList.visibility)
        assertEquals(null, memos.adapter)
    }
}
