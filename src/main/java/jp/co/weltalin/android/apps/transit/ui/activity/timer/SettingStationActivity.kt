package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.app.Dialog
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.timer.ui.StationDeleteClickListener
import app.timer.ui.StationSettingCancelListener
import app.timer.ui.StationSettingDismissListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.db.StationRepository
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * タイマーに登録した駅の一覧。駅名、路線、方面を並べる。駅をタップすると削除を確かめる。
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
        refreshStationList()
    }

    /** Lists the registered stations again; a tap asks whether to delete the station. */
    fun refreshStationList() {
        val stations = stationRepository.getStationList(0)
        val list = findViewById<ListView>(R.id.station_list)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, stations.map { label(it) })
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
