package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.db.StationRepository
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * タイマーに登録した駅の一覧。駅名、路線、方面を並べる。
 */
class SettingStationActivity : BaseToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_station)
        title = getString(R.string.setting_station)

        val stations = StationRepository(this).getStationList(0)
        findViewById<ListView>(R.id.station_list).adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, stations.map {
                listOfNotNull(it.name, it.railname, it.dirname).joinToString(" ")
            })
    }
}
