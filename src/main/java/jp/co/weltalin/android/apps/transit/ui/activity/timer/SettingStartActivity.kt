package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.db.AlarmDbHelper
import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * タイマーの起動アラームの一覧。時刻（startTime は0時からの秒）と路線を並べ、選んだアラームの詳細画面
 * (SettingStartDetailActivity) を開く。
 */
class SettingStartActivity : BaseToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_start)
        title = getString(R.string.setting_start)
    }

    /** 詳細画面から戻ったときにも読み直す. */
    override fun onResume() {
        super.onResume()

        val alarms = AlarmDbHelper(this).getAlarmsByType(TimerAlarmData.TYPE_START)
        val list = findViewById<ListView>(R.id.start_list)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, alarms.map {
            String.format("%02d:%02d %s", it.startTime / 3600, it.startTime / 60 % 60, it.line ?: "")
        })
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val intent = Intent(this, SettingStartDetailActivity::class.java)
            intent.putExtra(getString(R.string.key_startup), alarms[position].id)
            startActivity(intent)
        }
    }
}
