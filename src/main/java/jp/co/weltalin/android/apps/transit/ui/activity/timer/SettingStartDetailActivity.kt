package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.os.Bundle
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dialogs.AlarmCancelListener
import app.dialogs.AlarmDismissClickListener
import app.dialogs.AlarmToggleClickListener
import app.dialogs.AlarmVolumeOkListener
import app.dialogs.AlarmVolumeSeekListener
import app.dialogs.AlarmVolumeState
import app.dialogs.ObjectHolder
import app.shortcut.AlarmPlayer
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.db.AlarmDbHelper
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * タイマーの起動アラームの詳細。key_startup のアラーム id のアラームの時刻、路線、音量を表示する。
 * 無い id のときは閉じる。音量をタップすると音量ダイアログ (5% 刻み、試聴ボタン付き) を開く。
 */
class SettingStartDetailActivity : BaseToolbarActivity() {

    lateinit var alarmData: TimerAlarmData
    lateinit var volumeLabel: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val alarm = AlarmDbHelper(this).getAlarm(intent.getIntExtra(getString(R.string.key_startup), -1))
        if (alarm == null) {
            finish()
            return
        }
        alarmData = alarm
        setContentView(R.layout.setting_start_detail)
        title = getString(R.string.setting_start)

        findViewById<TextView>(R.id.start_time_text).text =
            String.format("%02d:%02d", alarm.startTime / 3600, alarm.startTime / 60 % 60)
        findViewById<TextView>(R.id.start_line_text).text = alarm.line
        volumeLabel = findViewById(R.id.start_volume_text)
        volumeLabel.text = alarm.alarmVolume.toString() + getString(R.string.label_per)
        volumeLabel.setOnClickListener { showVolumeDialog(AlarmDbHelper(this).getAlarm(alarm.id)) }
    }

    /** The dialog previews on its own copy of the alarm; OK hands the volume back through this listener. */
    class VolumeChangeListener(@JvmField val activity: SettingStartDetailActivity)

    private fun showVolumeDialog(preview: TimerAlarmData) {
        val state = AlarmVolumeState()
        state.activity = this
        state.alarmData = preview
        state.volume = preview.alarmVolume
        state.volumeListener = VolumeChangeListener(this)
        state.callback = AlarmPlayer(this, ObjectHolder(state))
        val view = layoutInflater.inflate(R.layout.dialog_alarm_volume, null)
        state.label = view.findViewById(R.id.alarm_volume_text)
        state.label.text = state.volume.toString() + getString(R.string.label_per)
        state.button = view.findViewById<Button>(R.id.alarm_play_button)
        state.button.setOnClickListener(AlarmToggleClickListener(state))
        val seekBar = view.findViewById<SeekBar>(R.id.alarm_volume_seek)
        seekBar.max = 20
        seekBar.progress = state.volume / 5
        seekBar.setOnSeekBarChangeListener(AlarmVolumeSeekListener(state))
        AlertDialog.Builder(this).setView(view)
            .setPositiveButton(R.string.button_ok, AlarmVolumeOkListener(state))
            .setNegativeButton(R.string.button_close, AlarmDismissClickListener(state))
            .setOnCancelListener(AlarmCancelListener(state))
            .show()
    }
}
