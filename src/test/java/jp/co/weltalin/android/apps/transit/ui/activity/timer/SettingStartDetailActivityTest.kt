package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.db.AlarmDbHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingStartDetailActivityTest {

    private fun openWithAlarmAtVolume(volume: Int): SettingStartDetailActivity {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        val values = ContentValues()
        values.put("line", "Line A")
        values.put("starttime", 7 * 3600 + 5 * 60)
        values.put("alerm_volume", volume)
        val id = AlarmDbHelper(context).writableDatabase.insert("alerm", null, values).toInt()
        val intent = Intent(context, SettingStartDetailActivity::class.java)
            .putExtra(context.getString(R.string.key_startup), id)
        return Robolectric.buildActivity(SettingStartDetailActivity::class.java, intent).setup().get()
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
}
