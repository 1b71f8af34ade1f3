package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.transit.list.TimeTableMemoAdapter
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.setting.LoggedInPath
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** The timetable tab's memo page: each saved timetable's row shows its next departure, fetched for the row. */
@RunWith(RobolectricTestRunner::class)
class TimeTableMemoListTest {

    @get:Rule
    val api = LocalApiServer()
    private val path = LoggedInPath(api)
    /** The query of each timetable request. */
    private val asked = CopyOnWriteArrayList<String>()

    @Before
    fun serve() {
        // The logged-in user's saved timetable, on the back end's stand-in: Station A, Line A towards North (no filter,
        // as the app saves one).
        path.logIn()
        path.saveTimetable("""{"type":"station","fromCode":22828,"direction":7,"fromName":"Station A","rail":"Line A",""" +
            """"directionName":"North"}""")
        // A train at :59 every hour of the service day (3 to 26 o'clock).
        api.serve("/v1/timetable/station") { exchange ->
            asked.add(exchange.requestURI.rawQuery)
            val hours = (3..26).joinToString(",") { """"$it":[{"minute":59,"kindId":"1","destId":"d1"}]""" }
            200 to ("""{"timetable":{"driveDayKind":"1","departure":{$hours},""" +
                """"kindInfo":[{"id":"1","info":"Local"}],"destInfo":[{"id":"d1","info":"Terminal B"}]}}""")
        }
    }

    @After
    fun close() = path.close()

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    @Test
    fun savedTimetableRowShowsItsNextDeparture() {
        val memoList = openMemoPage(path.openTransit())

        waitFor("the row's next departure") {
            val holder = memoList.binding?.memoList?.findViewHolderForAdapterPosition(0) as? TimeTableMemoAdapter.ViewHolder
            holder?.binding?.nameText?.text?.startsWith("Departs") == true
        }
        val row = (memoList.binding!!.memoList.findViewHolderForAdapterPosition(0) as TimeTableMemoAdapter.ViewHolder).binding!!
        assertEquals("Station A", row.typeText.text.toString())
        // The station and the line apart.
        assertTrue(row.routeText.left > row.typeText.right)
        assertTrue(row.nameText.text.toString(), Regex("Departs \\d+:59").matches(row.nameText.text))
        assertEquals(View.VISIBLE, row.nameText.visibility)
        // Logged in, the sync bar above the list counts the memos.
        val count = memoList.binding!!.syncBar.findViewById<TextView>(R.id.status_title)
        assertEquals("1 / 20", count.text.toString())
        // Apart from the last sync's time before it.
        assertTrue(count.left > memoList.binding!!.syncBar.findViewById<TextView>(R.id.detail_text).right)
        // Logged in, the login prompt is gone.
        assertEquals(View.GONE, memoList.binding!!.mypageLayout.visibility)
        // The row's timetable is asked for by its station and direction.
        assertTrue(asked.toString(), asked.any { it.contains("22828") && it.contains("=7") })
    }
}
