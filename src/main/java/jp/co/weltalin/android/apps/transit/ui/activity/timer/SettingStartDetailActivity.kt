package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.os.Bundle
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.db.AlarmDbHelper
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * タイマーの起動アラームの詳細。key_startup のアラーム id のアラームの時刻、路線、音量を表示する。
 * 無い id のときは閉じる。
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
    }
}
