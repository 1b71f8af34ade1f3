package jp.co.weltalin.android.maps.place.common.widget.calendar

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.apps.transit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The plan rows' date picker (CalendarPickerDialog) as a page opens it for a request key: the days from today to
 * the same day three months ahead, the holidays from the place server, and the picked day sent back to the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CalendarPickerDialogTest {

    @get:Rule
    val api = LocalApiServer("place.api.server")

    private val today = Calendar.getInstance()

    private var result: Date? = null

    private fun open(): CalendarPickerDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Fragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        activity.supportFragmentManager.setFragmentResultListener("PLAN_DAY", activity) { _, bundle ->
            result = bundle.getSerializable("CALENDAR_PICKER_SELECTION_RESULT") as Date?
        }
        val dialog = CalendarPickerDialog().apply { arguments = bundleOf("requestKey" to "PLAN_DAY") }
        dialog.show(page.childFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /** The grid's cells, each bound to a view of its own, with the index of the month they are in (0: this month). */
    private fun cells(dialog: CalendarPickerDialog): List<Pair<Int, View>> {
        val grid = dialog.requireDialog().findViewById<RecyclerView>(R.id.days)
        val adapter = grid.adapter!!
        var month = -1
        return (0 until adapter.itemCount).map { position ->
            val type = adapter.getItemViewType(position)
            @Suppress("UNCHECKED_CAST")
            val holder = (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onCreateViewHolder(grid, type)
            adapter.onBindViewHolder(holder, position)
            if (type == R.layout.item_calendar_month) month++
            month to holder.itemView
        }
    }

    private fun todayCell(dialog: CalendarPickerDialog) = cells(dialog).first { (month, view) ->
        month == 0 && view is TextView && view.text == "${today.get(Calendar.DATE)}"
    }.second as TextView

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun aPickedDayIsSentBackToThePage() {
        var asked = ""
        api.serve("/v1/holidays") { asked = it.requestURI.query; 200 to """{"items":[]}""" }
        val dialog = open()
        waitFor { asked.isNotEmpty() }
        val send = dialog.requireDialog().findViewById<View>(R.id.send_date)
        assertEquals(View.GONE, send.visibility)
        todayCell(dialog).performClick()
        assertEquals(View.VISIBLE, send.visibility)
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val day = today.run { GregorianCalendar(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DATE)) }
        assertEquals(day.time, result)
        assertTrue(asked.startsWith("from=%04d%02d%02d".format(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE))))
    }

    @Test
    fun onlyTheDaysFromTodayToTheSameDayThreeMonthsAheadCanBePicked() {
        api.serve("/v1/holidays") { 200 to """{"items":[]}""" }
        val dialog = open()
        val enabled = cells(dialog).count { (_, view) -> view is TextView && view.isEnabled && view.text.isNotEmpty() &&
            view.text.all(Char::isDigit) }
        val last = (today.clone() as Calendar).apply { add(Calendar.MONTH, 3) }
        val days = (last.timeInMillis - today.timeInMillis) / 86_400_000.0
        assertEquals(Math.round(days).toInt() + 1, enabled)
    }

    @Test
    fun aHolidayIsShownInTheHolidayColourAndAFailedCallLeavesTheWeekColours() {
        val date = "%04d-%02d-%02d".format(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE))
        api.serve("/v1/holidays") { 200 to """{"items":[{"name":"Holiday","date":"$date"}]}""" }
        val dialog = open()
        val holiday = dialog.requireContext().getColor(R.color.calendar_holiday)
        waitFor { todayCell(dialog).currentTextColor == holiday }

        var calls = 0
        api.serve("/v1/holidays") { calls++; 500 to "" }
        val plain = open()
        waitFor { calls > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val weekColour = when (today.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> R.color.calendar_holiday
            Calendar.SATURDAY -> R.color.calendar_saturday
            else -> R.color.calendar_weekday
        }
        assertEquals(plain.requireContext().getColor(weekColour), todayCell(plain).currentTextColor)
    }
}
