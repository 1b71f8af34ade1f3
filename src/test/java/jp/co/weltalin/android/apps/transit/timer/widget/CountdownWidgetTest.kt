package jp.co.weltalin.android.apps.transit.timer.widget

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.google.gson.Gson
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.db.StationRepository
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData
import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/** The countdown home-screen widget: placed, tapped, it counts down to the home station's next train. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CountdownWidgetTest.PartialUpdateShadow::class])
class CountdownWidgetTest {

    /** Robolectric's widget host, which also applies the service's partial updates to the placed widget. */
    @Implements(AppWidgetManager::class)
    class PartialUpdateShadow : ShadowAppWidgetManager() {
        @Implementation
        protected fun partiallyUpdateAppWidget(appWidgetIds: IntArray?, views: RemoteViews) {
            for (id in appWidgetIds ?: IntArray(0)) {
                views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id))
            }
        }
    }

    /** A day from 4:00 to 3:50, a local train to Terminal B every 10 minutes, as the timetable server sends them. */
    private fun day() = Bundle().apply {
        for (i in 0 until 144) {
            val minutes = (240 + i * 10) % 1440
            val json = "{\"hour\":${minutes / 60},\"minute\":${minutes % 60},\"traintype\":\"1\",\"traininfo\":\"Local\",\"destinfo\":\"Terminal B\"}"
            putSerializable(i.toString(), Gson().fromJson(json, TimeTableItemData::class.java))
        }
    }

    @Test
    fun tappedWidgetCountsDownToTheHomeStationsNextTrain() {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        val station = StationData()
        station.name = "Station A"
        station.railname = "Line A"
        station.dirname = "North"
        station.isSetting = true
        station.timetable = Bundle().apply { putBundle("1", day()); putBundle("2", day()); putBundle("4", day()) }
        StationRepository(context).saveStation(station, 1)

        // The home screen places the widget: the provider's update lays it out.
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(CountdownWidgetProvider::class.java, R.layout.widget_countdown)
        val widget = widgets.getViewFor(id)
        // A tap goes to the start receiver, which starts the countdown service.
        widget.findViewById<View>(R.id.countdown_area).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val start = shadowOf(context).nextStartedService
        assertEquals(CountdownWidgetService::class.java.name, start.component!!.className)
        val service = Robolectric.buildService(CountdownWidgetService::class.java, start).create().startCommand(0, 1)
        try {
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals("Station A", widget.findViewById<TextView>(R.id.stname).text.toString())
            assertEquals("Line A", widget.findViewById<TextView>(R.id.railname).text.toString())
            assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.widget_traininfo).visibility)
            assertEquals(View.GONE, widget.findViewById<View>(R.id.message).visibility)
            assertEquals("Local", widget.findViewById<TextView>(R.id.train_type).text.toString())
            assertEquals("Terminal B", widget.findViewById<TextView>(R.id.goalname).text.toString())
            val next = service.get().homeTrain!!
            assertEquals(String.format("%02d:%02d", next.hour, next.minute) + context.getString(R.string.label_start),
                widget.findViewById<TextView>(R.id.start).text.toString())
            // Trains run every 10 minutes, so the next one leaves within 10 minutes.
            assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.widget_countdown_short).visibility)
            val minutes = widget.findViewById<TextView>(R.id.minute_short).text.toString().toInt()
            assertTrue("$minutes", minutes in 0..10)
        } finally {
            service.destroy()
        }
    }
}
