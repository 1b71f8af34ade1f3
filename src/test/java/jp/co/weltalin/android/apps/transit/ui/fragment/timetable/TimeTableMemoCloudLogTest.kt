package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.LocalLogServer
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import jp.co.weltalin.android.apps.transit.ui.viewmodel.MyTimetableViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The memo page's check against the account's saved timetables: once a check that no sync runs beside ends, the
 * page's view is logged with its cloud module, whose link tells the memos' state (here synced: "mupdate"), and it
 * reaches the log host.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TimeTableMemoCloudLogTest {

    @get:Rule
    val api = LocalApiServer()
    @get:Rule
    val logs = LocalLogServer()
    private val path = LoggedInPath(api)

    @Before
    fun serve() {
        path.logIn()
        path.saveTimetable("""{"type":"station","fromCode":22828,"direction":7,"fromName":"Station A","rail":"Line A",""" +
            """"directionName":"North","filter":{"stationKind":[],"stationDest":[]}}""")
        logs.onWifi(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = path.close()

    @Test
    fun theMemoCheckLogsTheCloudModule() {
        val memoList = openMemoPage(path.openTransit())
        // The page's first check (with the tab's sync running beside it) has ended; the page's reload checks again.
        path.idleUntil { memoList.myTimetableViewModel.memoStateFlow.value !is MyTimetableViewModel.MemoState.Empty && !memoList.isSyncing }
        memoList.binding!!.reloadButton.performClick()

        val (view) = logs.awaitRows({ row -> row.optString("conttype") == "myttbl" && row.has("links") })
        assertTrue(logs.server.received.toString(), view != null)
        assertEquals("linkviews", view!!.getString("_cl_type"))
        val module = view.getJSONArray("links").getJSONObject(0)
        assertEquals("cloud", module.getString("_cl_module"))
        assertEquals("mupdate", module.getJSONArray("links").getJSONObject(0).getString("_cl_link"))
    }
}
