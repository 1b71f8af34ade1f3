package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.timer.ui.StationDeleteClickListener
import app.timer.ui.StationSettingCancelListener
import app.timer.ui.StationSettingDismissListener
import app.transit.list.StationSettingAdapter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.db.StationRepository
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch

/**
 * タイマーに登録した駅の一覧。駅名、路線、方面を自宅・目的駅の別とともに並べる。駅をタップすると削除を確かめる。
 * 自宅駅・目的駅の行から駅を入力すると、方面の選択(RailDirectionActivity)を経てその種別の駅として登録される。
 */
class SettingStationActivity : BaseToolbarActivity() {

    @JvmField
    val stationRepository = StationRepository(this)

    /** The station whose delete is being confirmed; null when none. */
    @JvmField
    var selectedStation: StationData? = null

    @JvmField
    var confirmDialog: Dialog? = null

    @JvmField
    var pendingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_station)
        title = getString(R.string.setting_station)
        findViewById<View>(R.id.setting_home).setOnClickListener { inputStation(R.integer.station_type_home, R.string.input_search_title_home) }
        findViewById<View>(R.id.setting_goal).setOnClickListener { inputStation(R.integer.station_type_goal, R.string.input_search_title_goal) }
    }

    override fun onResume() {
        super.onResume()
        refreshStationList()
    }

    /** The station input for a station of the type; it goes on to the station's directions, which register it. */
    private fun inputStation(type: Int, title: Int) {
        val intent = Intent(this, InputSearch::class.java)
        intent.putExtra(getString(R.string.key_req_code), resources.getInteger(R.integer.req_code_for_setting_station))
        intent.putExtra(getString(R.string.key_target), resources.getInteger(type).toString())
        intent.putExtra(getString(R.string.key_page_title), getString(title))
        startActivityForResult(intent, resources.getInteger(R.integer.req_code_for_setting_station))
    }

    /** Lists the registered stations again; a tap asks whether to delete the station. */
    fun refreshStationList() {
        val stations = stationRepository.getStationList(0)
        val list = findViewById<ListView>(R.id.station_list)
        list.adapter = StationSettingAdapter(this, R.layout.list_item_station_setting, stations).also {
            it.inflater = layoutInflater
            it.resources = resources
        }
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            selectedStation = stations[position]
            confirmDialog = AlertDialog.Builder(this)
                .setTitle(R.string.button_delete)
                .setMessage(label(stations[position]))
                .setPositiveButton(R.string.deleting_dialog_button_ok, StationDeleteClickListener(this))
                .setNegativeButton(R.string.deleting_dialog_button_cancel, StationSettingDismissListener(this))
                .setOnCancelListener(StationSettingCancelListener(this))
                .show()
        }
    }

    private fun label(station: StationData) = listOfNotNull(station.name, station.railname, station.dirname).joinToString(" ")
}
