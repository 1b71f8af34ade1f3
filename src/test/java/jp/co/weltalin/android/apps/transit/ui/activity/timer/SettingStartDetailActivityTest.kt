package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.app.AlarmManager
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.SettingsPath
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.alarm.timer_setting.AlarmReceiver
import jp.co.weltalin.android.apps.transit.db.AlarmDbHelper
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** A start-up alarm's detail, from the settings that Transit's menu opens (their start-up row, then the alarm's row). */
@RunWith(RobolectricTestRunner::class)
class SettingStartDetailActivityTest {

    private var path: SettingsPath? = null
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun close() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        path?.close()
    }

    private fun openWithAlarmAtVolume(volume: Int): SettingStartDetailActivity {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        val values = ContentValues()
        values.put("line", "Line A")
        values.put("starttime", 7 * 3600 + 5 * 60)
        values.put("type", TimerAlarmData.TYPE_START)
        values.put("alerm_volume", volume)
        AlarmDbHelper(context).writableDatabase.insert("alerm", null, values)
        path = SettingsPath()
        val toStart = path!!.open { it.lineNameView }
        assertEquals(SettingStartActivity::class.java.name, toStart.component!!.className)
        val start = Robolectric.buildActivity(SettingStartActivity::class.java, toStart).setup().also { screens.add(it) }.get()
        val list = start.findViewById<ListView>(R.id.start_list)
        assertEquals("07:05 Line A", list.adapter.getItem(0).toString())
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        val toDetail = shadowOf(start).nextStartedActivity
        assertEquals(SettingStartDetailActivity::class.java.name, toDetail.component!!.className)
        return Robolectric.buildActivity(SettingStartDetailActivity::class.java, toDetail).setup().also { screens.add(it) }.get()
    }

    private fun openVolumeDialog(activity: SettingStartDetailActivity): AlertDialog {
        activity.volumeLabel.performClick()
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun volumeChosenInTheDialogShowsOnTheScreenAfterOk() {
        val activity = openWithAlarmAtVolume(50)
        assertEquals("07:05", activity.findViewById<TextView>(R.id.start_time_text).text.toString())
        val dialog = openVolumeDialog(activity)
        dialog.findViewById<SeekBar>(R.id.alarm_volume_seek)!!.progress = 12
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        val per = activity.getString(R.string.label_per)
        assertEquals("60$per", activity.volumeLabel.text.toString())
        assertEquals(60, activity.alarmData.alarmVolume)
    }

    @Test
    fun closingTheDialogKeepsTheVolume() {
        val activity = openWithAlarmAtVolume(50)
        val dialog = openVolumeDialog(activity)
        dialog.findViewById<SeekBar>(R.id.alarm_volume_seek)!!.progress = 2
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("50" + activity.getString(R.string.label_per), activity.volumeLabel.text.toString())
        assertEquals(50, activity.alarmData.alarmVolume)
    }

    @Test
    fun aStartAlarmSetOnSundayRingsOnTheNextSelectedDay() {
        // Today is made a Sunday: the default zone is moved by whole days (Robolectric restores it after the test).
        val utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.DAY_OF_WEEK]
        TimeZone.setDefault(SimpleTimeZone((8 - utcDay) % 7 * 86_400_000, "Sunday"))
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // A start alarm at 7:05 on Tuesdays and Thursdays (3 and 5).
        val values = ContentValues()
        values.put("line", "Line A")
        values.put("starttime", 7 * 3600 + 5 * 60)
        values.put("type", TimerAlarmData.TYPE_START)
        values.put("repeat", "3,5")
        values.put("setting", 1)
        val id = AlarmDbHelper(context).writableDatabase.insert("alerm", null, values).toInt()

        // Its broadcast arrives (as when it rings) and its receiver sets it again.
        context.sendBroadcast(Intent(context, AlarmReceiver::class.java)
            .setAction(context.getString(R.string.intent_action_startup)).putExtra("id", id))
        ShadowLooper.idleMainLooper()

        val next = Calendar.getInstance()
        next.timeInMillis = context.getSystemService(AlarmManager::class.java).nextAlarmClock.triggerTime + 500
        assertEquals(Calendar.TUESDAY, next[Calendar.DAY_OF_WEEK])
    }
}
