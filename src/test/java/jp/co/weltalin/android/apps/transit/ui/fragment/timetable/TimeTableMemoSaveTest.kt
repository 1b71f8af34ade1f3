package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.transit.list.TimeTableMemoAdapter
import com.google.gson.Gson
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import jp.co.weltalin.android.apps.transit.ui.viewmodel.MyTimetableViewModel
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
import org.robolectric.annotation.Config

/**
 * The timetable detail's memo button (logged in): saves the timetable shown as a memo, which the memo list then shows;
 * again, deletes it, also when the screen is left before the deletion's answer. A memo that the device held before a
 * login from the memo page goes to the account through the sync bar's upload.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (retrofit2 instrumented), so that Retrofit starts in it under the VM name that [api] sets.
@Config(instrumentedPackages = ["retrofit2"])
class TimeTableMemoSaveTest {

    @get:Rule
    val api = LocalApiServer()
    /** The saved timetables (the cloud copy) on the registration API: the back end's stand-in. */
    private val path = LoggedInPath(api)
    private lateinit var transit: Transit

    @Before
    fun serve() {
        path.serve()
        serveLineA(api)
        api.serve("/v1/timetable/station") {
            val hours = (3..26).joinToString(",") { """"$it":[{"minute":59,"kindId":"1","destId":"d1"}]""" }
            200 to ("""{"timetable":{"driveDayKind":"1","departure":{$hours},""" +
                """"kindInfo":[{"id":"1","info":"Local"}],"destInfo":[{"id":"d1","info":"Terminal B"}]}}""")
        }
    }

    @After
    fun close() = path.close()

    private fun main() = transit.supportFragmentManager.findFragmentById(R.id.main_content)

    /** Back to the timetable tab; shows its memo page and waits for its list. */
    private fun memoList(): TimeTableMemoListFragment {
        while (main() !is TimeTableTabFragment) transit.supportFragmentManager.popBackStackImmediate()
        val tab = main() as TimeTableTabFragment
        tab.realtimeAppealDialog?.dismiss()
        tab.binding!!.tabViewPager.currentItem = 1
        val memoList = tab.pagerAdapter!!.memoListFragment
        waitFor("the memo list") {
            memoList.myTimetableViewModel.uiStateFlow.value is MyTimetableViewModel.UiState.Available &&
                memoList.binding?.memoList?.adapter != null
        }
        return memoList
    }

    /** From the timetable tab: searches Station A, picks Line A North; returns its timetable screen. */
    private fun openDetail(): TimeTableDetailFragment {
        (main() as TimeTableTabFragment).binding!!.tabViewPager.currentItem = 0
        val station = StationData().apply { id = "22828"; name = "Station A"; type = 1 }
        return searchTimetable(transit, api, station, directions = 1, pick = 0, shown = "03:59")
    }

    @Test
    fun theMemoButtonSavesTheTimetableToTheMemoListAndDeletesIt() {
        path.signIn()
        transit = path.openTransit()
        transit.binding.radioGroupBinding.timeTable.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The memo page first: its list syncs with the (empty) cloud copy.
        assertEquals(0, memoList().binding!!.memoList.adapter!!.itemCount)

        // The user saves the timetable shown.
        val button = openDetail().requireView().findViewById<View>(R.id.timetable_memo_button)
        assertTrue(!button.isSelected)
        button.performClick()
        waitFor("the memo saved") { button.isSelected }
        assertEquals(1, path.savedTimetables().size)
        assertEquals("22828 7 Line A", path.savedTimetables()[0].let { "${it["fromCode"].asInt} ${it["direction"].asInt} ${it["rail"].asString}" })

        // The memo list shows it.
        val memoList = memoList()
        waitFor("the memo's row") { memoList.binding!!.memoList.findViewHolderForAdapterPosition(0) != null }
        val row = (memoList.binding!!.memoList.findViewHolderForAdapterPosition(0) as TimeTableMemoAdapter.ViewHolder).binding!!
        assertEquals("Station A", row.typeText.text.toString())

        // The same timetable again: the button shows it saved; a tap deletes the memo.
        val again = openDetail().requireView().findViewById<View>(R.id.timetable_memo_button)
        waitFor("the saved state") { again.isSelected }
        again.performClick()
        waitFor("the memo deleted") { !again.isSelected }
        assertEquals(0, path.savedTimetables().size)
        // The page shows its last list until its reload has read the account's.
        val shown = memoList()
        waitFor("the memo gone from the list") { shown.binding!!.memoList.adapter!!.itemCount == 0 }
    }

    @Test
    fun aMemoDeletedAsItsScreenIsLeftIsGoneWithoutAnError() {
        path.signIn()
        path.saveTimetable("""{"type":"station","fromCode":22828,"direction":7,"fromName":"Station A","rail":"Line A","directionName":"North"}""")
        transit = path.openTransit()
        transit.binding.radioGroupBinding.timeTable.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        memoList()
        val button = openDetail().requireView().findViewById<View>(R.id.timetable_memo_button)
        waitFor("the saved state") { button.isSelected }

        // A tap deletes the memo on the stand-in; the user leaves the timetable before the answer is read.
        val errors = ArrayList<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> errors.add(e) }
        button.performClick()
        val end = System.currentTimeMillis() + 10_000
        while (path.savedTimetables().isNotEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).runOneTask()
        transit.supportFragmentManager.popBackStackImmediate()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(0, path.savedTimetables().size)
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun aMemoSavedBeforeLoginIsOnTheAccountAfterLoggingInFromTheMemoPage() {
        // The device holds a memo saved before any sync (its own table's row), and no one is logged in.
        val memo = TimeTableData().apply { code = "22828"; name = "Station A"; railName = "Line A"; gId = "7"; direction = "North" }
        DbHelper(RuntimeEnvironment.getApplication()).writableDatabase.use {
            it.insert("timetable", null, ContentValues().apply { put("result", Gson().toJson(DbHelper.TimetableRecord(memo, null)).toByteArray()) })
        }
        val controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        transit = controller.get()
        transit.binding.radioGroupBinding.timeTable.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The memo page lists it from the device; the stand-in refuses the page's sync check without a login: no appeal.
        val memoList = memoList()
        assertEquals(1, memoList.binding!!.memoList.adapter!!.itemCount)
        val tab = main() as TimeTableTabFragment
        waitFor("the page's sync check") { memoList.syncJob?.isCompleted == true }
        assertTrue(tab.realtimeAppealDialog?.dialog?.isShowing != true)

        // On the memo page the user logs in: the login screen covers Transit, then gives it back. The sync bar counts
        // the device's memo and offers its upload; a tap on it opens the appeal, whose sync button uploads it.
        controller.pause()
        path.signIn()
        controller.resume()
        val bar = memoList.binding!!.syncBar
        waitFor("the sync bar's upload") { bar.findViewById<View>(R.id.upload_button_text).isShown }
        assertEquals("1 / 20", bar.findViewById<TextView>(R.id.status_title).text.toString())
        bar.findViewById<View>(R.id.upload_button).performClick()
        waitFor("the appeal") { tab.realtimeAppealDialog?.dialog?.isShowing == true }
        tab.realtimeAppealDialog!!.dialog!!.findViewById<View>(R.id.appeal_positive).performClick()
        waitFor("the memo on the account") { path.savedTimetables().size == 1 }
        assertEquals("Station A", path.savedTimetables()[0]["fromName"].asString)
        waitFor("the memo listed from the account") {
            memoList.myTimetableViewModel.memoStateFlow.value is MyTimetableViewModel.MemoState.Synced &&
                memoList.binding?.memoList?.adapter?.itemCount == 1
        }
        controller.pause().stop().destroy()
    }
}
