/*
 * Shows an address directory list for one area code and returns the chosen place to the caller as
 * a StationData result. onCreate reads the search conditions, target type and area and aza codes
 * from the launching intent. It then shows a cancelable loading dialog and enqueues the
 * AddressDirectory request, keeping the call in requestManager so onDestroy can cancel it.
 * Clicking the header row returns stationName and stationCoords through returnStation. An OK
 * result from a child screen is forwarded unchanged through onActivityResult.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import app.transit.list.StickyHeaderAdapter
import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.api.client.CallRegistry as RequestQueue
import app.api.client.DialogCallback as ApiResultCallback
import dialog.LoadingDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.AddressDirectory
import jp.co.weltalin.android.apps.transit.api.data.AddressDirectoryData
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import app.mimelia.PageViewParam as ResourceIds

class AddressDirectoryListActivity : BaseToolbarActivity() {

    @JvmField var stationName: String? = null
    @JvmField var stationCoords: String? = null
    @JvmField var searchConditions: ConditionData? = null
    @JvmField var targetType: String? = null

    //住所情報通信の引数
    var areaCode: String? = null
    var azaCode: String? = null

    //住所情報
    @JvmField var addressDirectories: ArrayList<AddressDirectoryData.Feature.Property.AddressDirectory>? =
        null

    //リストビューアダプタ
    @JvmField var adapter: StickyHeaderAdapter? = null

    //通信管理
    lateinit var requestManager: RequestQueue

    /**
     * 戻り処理
     * @param stationName : 駅名
     * @param stationCoords : 座標[lon,lat]
     */
    fun returnStation(stationName: String?, stationCoords: String?) {
        // Coordinates are split as "lon,lat": for "139.7,35.6", coords[0] gives lon 139.7 and
        // coords[1] gives lat 35.6.
        val coords = stationCoords?.split(",")
        val intent = Intent()
        val station = StationData()
        station.setNaviType(128)
        station.setName(stationName)
        if (coords != null) {
            station.setLat(coords[1])
            station.setLon(coords[0])
        }
        intent.putExtra(getString(R.string.key_station), station)
        intent.putExtra(getString(R.string.key_target), targetType)
        // Search conditions are returned only when the target is the start or goal slot; any other
        // target returns just the station and the target.
        if (!TextUtils.isEmpty(targetType)) {
            if (targetType == getString(R.string.value_history_type_start) ||
                targetType == getString(R.string.value_history_type_goal)
            ) {
                intent.putExtra(getString(R.string.key_search_conditions), searchConditions)
            }
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from a child screen is passed straight back to this activity's caller, so a
        // selection made deeper in the flow also closes this screen. Other result codes leave it
        // open. An OK result is expected to carry data.
        if (RESULT_OK == resultCode) {
            val station =
                data!!.getSerializableExtra(getString(R.string.key_station))
                        as StationData?
            val target =
                data.getStringExtra(getString(R.string.key_target))
            // searchConditions is overwritten with the child's value, even when that value is
            // null, before it is passed on.
            searchConditions =
                data.getSerializableExtra(getString(R.string.key_search_conditions))
                        as ConditionData?
            val intent = Intent()
            intent.putExtra(
                getString(R.string.key_target),
                target
            )
            intent.putExtra(
                getString(R.string.key_station),
                station
            )
            intent.putExtra(
                getString(R.string.key_search_conditions),
                searchConditions
            )
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //コンテンツ表示
        setContentView(R.layout.activity_addrdir_list)
        //通信管理初期化
        requestManager = RequestQueue()
        //ウィジェット取得
        val subtext = findViewById<View>(R.id.link_subtext)
        subtext.visibility = View.GONE
        // The activity must be launched with extras; the area code read below is also required
        // later when the request parameters are built.
        searchConditions =
            intent.extras!!.getSerializable(getString(R.string.key_search_conditions))
                    as ConditionData?
        targetType =
            intent.extras!!.getString(getString(R.string.key_target))
        //住所情報通信の引数セット
        areaCode =
            intent.extras!!.getString("AreaCode")
        azaCode =
            intent.extras!!.getString("AzaCode")

        //戻り処理
        val stationTitle = findViewById<View>(R.id.title_list_item)
        stationTitle.setOnClickListener { returnStation(stationName, stationCoords) }
        (findViewById<View>(R.id.link_text) as TextView).text = ""
        title = ""

        //ローディングダイアログを表示
        val dialog = LoadingDialog(
            this@AddressDirectoryListActivity,
            getString(R.string.search_msg_title), getString(R.string.search_msg_api)
        )
        dialog.setCancelable(true)
        dialog.setOnCancelListener(ActivityCancelListener(this, 0))
        dialog.show()

        //住所情報取得
        val addressDirectory = AddressDirectory()
        val params =
            mutableMapOf(
                Pair("appid", "YOUR_APP_ID"),
                Pair("output", "json"),
                Pair("ac", areaCode!!)
            )
        // ac is always sent, while az is added only when azaCode is non-empty, narrowing the query
        // below the area level.
        if (!TextUtils.isEmpty(azaCode)) params["az"] = azaCode!!
        val callback = addressDirectory.service.get(params)
        // The response goes to AddressDirectoryCallback through ApiResultCallback, which is also
        // given the loading dialog.
        callback.enqueue(
            ApiResultCallback(
                AddressDirectoryCallback(this), dialog
            )
        )
        // Registering the call lets onDestroy cancel it if the screen closes before the response
        // arrives.
        requestManager.calls.add(callback)

        //Lifecycle
        lifecycleHelper = AnalyticsTracker(
            this,
            ResourceIds.selectSearchAddress
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        requestManager.cancelAll()
    }

    companion object {
        //表見出しリスト
        @JvmField val kanaRowHeads = charArrayOf('あ', 'か', 'さ', 'た', 'な', 'は', 'ま', 'や', 'ら', 'わ')
    }
}
