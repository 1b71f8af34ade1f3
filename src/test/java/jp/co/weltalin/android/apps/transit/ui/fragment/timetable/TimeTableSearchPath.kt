package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (the answers come from the server's thread). */
internal fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}

internal fun views(view: View): Sequence<View> = sequence {
    yield(view)
    if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
}

/**
 * The timetable tab's station search, from the tab shown on [transit]: the search box opens the station search, whose
 * pick ([station]) comes back to the tab; the station's lines and directions are listed ([directions] of them) and the
 * user picks the one at [pick]. Returns the timetable screen once its departures show [shown].
 */
internal fun searchTimetable(transit: Transit, station: StationData, directions: Int, pick: Int, shown: String): TimeTableDetailFragment {
    fun main() = transit.supportFragmentManager.findFragmentById(R.id.main_content)
    (main() as TimeTableTabFragment).binding!!.searchInput.performClick()
    val search = shadowOf(transit).nextStartedActivityForResult
    assertEquals(InputActivity::class.java.name, search.intent.component!!.className)
    shadowOf(transit).receiveResult(
        search.intent, Activity.RESULT_OK,
        Intent().putExtra(transit.getString(R.string.key_station), station)
    )

    waitFor("the direction list") {
        (main() as? RailDirectionFragment)?.view?.let { v -> views(v).any { it.getTag(R.string.key_direction) != null } } == true
    }
    val rows = views(main()!!.requireView()).filter { it.getTag(R.string.key_direction) != null }.toList()
    assertEquals(directions, rows.size)
    rows[pick].performClick()

    // The departures of that direction, one line an hour.
    waitFor("the departures") {
        (main() as? TimeTableDetailFragment)?.view?.findViewById<TextView>(R.id.timetable_content)?.text?.contains(shown) == true
    }
    return main() as TimeTableDetailFragment
}
