package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch
import timetable.RefreshableTimetableView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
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
 * The departures that the timetable screen's tab shows, as its view's adapter makes their rows: each row's time
 * ("06:05"), in the order listed.
 */
internal fun shownDepartures(detail: TimeTableDetailFragment): List<String> {
    val list = (detail.tabHost?.currentView as? RefreshableTimetableView)?.listView ?: return emptyList()
    val adapter = list.adapter ?: return emptyList()
    return (0 until adapter.count).mapNotNull {
        adapter.getView(it, null, list).findViewById<TextView>(R.id.timetable_item_depature_time)?.text?.toString()
    }
}

/** Taps the row of the departure at [time] ("06:35") in the timetable screen's list. */
internal fun tapDeparture(detail: TimeTableDetailFragment, time: String) {
    val list = (detail.tabHost!!.currentView as RefreshableTimetableView).listView
    val position = (0 until list.adapter.count).first {
        list.adapter.getView(it, null, list).findViewById<TextView>(R.id.timetable_item_depature_time)?.text?.toString() == time
    }
    list.performItemClick(list.adapter.getView(position, null, list), position, 0)
}

/** The menu item [id] on [transit]'s toolbar, as the screen shown has put it there. */
internal fun toolbarItem(transit: Transit, id: Int): MenuItem {
    shadowOf(Looper.getMainLooper()).idle()
    return transit.findViewById<Toolbar>(R.id.tool_bar).menu.findItem(id)
}

/** Taps the menu item [id] on [transit]'s toolbar. */
internal fun tapToolbarItem(transit: Transit, id: Int) {
    transit.findViewById<Toolbar>(R.id.tool_bar).menu.performIdentifierAction(id, 0)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Station A's one line on [api]'s back-end: Line A, towards North (group 7). */
internal fun serveLineA(api: LocalApiServer) = api.serve("/v1/direction") {
    200 to ("""{"DirectionDetail":{"StationName":"Station A","DirectionItem":{"RouteInfo":[{"RailName":"Line A",""" +
        """"RailGroup":[{"Direction":"North","GroupId":"7"}]}]}}}""")
}

/** Opens Transit's timetable tab and its memo page; returns the page. */
internal fun openMemoPage(transit: Transit): TimeTableMemoListFragment {
    transit.binding.radioGroupBinding.timeTable.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val tab = transit.supportFragmentManager.findFragmentById(R.id.main_content) as TimeTableTabFragment
    tab.realtimeAppealDialog?.dismiss()
    tab.binding!!.tabViewPager.currentItem = 1
    return tab.pagerAdapter!!.memoListFragment
}

/**
 * The timetable tab's station search, from the tab shown on [transit]: the search box opens the station search, where
 * the user types [station]'s name; the search looks it up on [api]'s back-end (which knows [station]) and hands its
 * station back to the tab; the station's lines and directions are listed ([directions] of them) and the user picks
 * the one at [pick]. Returns the timetable screen once its list shows the departure at [shown] ("06:05").
 */
internal fun searchTimetable(
    transit: Transit, api: LocalApiServer, station: StationData, directions: Int, pick: Int, shown: String
): TimeTableDetailFragment {
    fun main() = transit.supportFragmentManager.findFragmentById(R.id.main_content)
    pickDirection(transit, api, station, directions, pick)
    // The departures of that direction, listed by hour.
    waitFor("the departures") { (main() as? TimeTableDetailFragment)?.let { shown in shownDepartures(it) } == true }
    return main() as TimeTableDetailFragment
}

/** [searchTimetable] up to the tap on the direction at [pick], which opens its timetable screen. */
internal fun pickDirection(transit: Transit, api: LocalApiServer, station: StationData, directions: Int, pick: Int) {
    fun main() = transit.supportFragmentManager.findFragmentById(R.id.main_content)
    (main() as TimeTableTabFragment).binding!!.searchInput.performClick()
    val search = shadowOf(transit).nextStartedActivityForResult
    assertEquals(InputSearch::class.java.name, search.intent.component!!.className)
    // The station search's name lookup: [station] is the one hit (served again for a second search in a test).
    runCatching { api.server.removeContext("/v1/poiSearch") }
    api.serve("/v1/poiSearch") {
        200 to ("""{"ResultInfo":{"Status":200},"Feature":[{"Gid":"g1","Name":"${station.name}",""" +
            """"Geometry":[{"Coordinates":["139.70","35.60"]}],"TransitSearchInfo":{"Detail":{"StationId":"${station.id}"}}}]}""")
    }
    val input = Robolectric.buildActivity(InputSearch::class.java, search.intent).setup().get()
    input.inputField.setText(station.name)
    input.inputField.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    waitFor("the station search's answer") { input.isFinishing }
    shadowOf(transit).receiveResult(search.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)

    waitFor("the direction list") {
        (main() as? RailDirectionFragment)?.view?.let { v -> views(v).any { it.getTag(R.string.key_direction) != null } } == true
    }
    val rows = views(main()!!.requireView()).filter { it.getTag(R.string.key_direction) != null }.toList()
    assertEquals(directions, rows.size)
    rows[pick].performClick()
}
