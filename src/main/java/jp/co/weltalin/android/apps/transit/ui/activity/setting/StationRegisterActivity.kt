package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.databinding.StationRegisterBinding
import app.dialogs.SafeProgressDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * Station registration: looks the station of key_station up by its id, shows its name and reading, and its
 * button returns the station to the caller (req_code_for_station_register); a failed lookup returns key_msg_error.
 */
class StationRegisterActivity : BaseToolbarActivity() {

    /** The binding's row; its button calls onClickStation. */
    class StationItem(@JvmField val activity: StationRegisterActivity) {
        fun onClickStation(view: View) {
            val station = activity.stationData ?: return
            activity.setResult(RESULT_OK, Intent().putExtra(activity.getString(R.string.key_station), station))
            activity.finish()
        }
    }

    @JvmField
    val mCallManager = CallRegistry()

    lateinit var mBinding: StationRegisterBinding

    /** Set by StationSearchCallback from the lookup's answer. */
    @JvmField
    var stationData: StationData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_station_register)
        setTitle(R.string.title_station_regist)
        mBinding = DataBindingUtil.bind<ViewDataBinding>(contentView) as StationRegisterBinding
        mBinding.setStation(StationItem(this))
        val station = intent.getSerializableExtra(getString(R.string.key_station)) as StationData?
        val id = station?.id
        if (id.isNullOrEmpty()) {
            showSearchError()
            return
        }
        val dialog = SafeProgressDialog(this, getString(R.string.search_msg_title), getString(R.string.search_msg_api))
        dialog.setCancelable(true)
        dialog.setOnCancelListener(StationRegisterCancelListener(this))
        dialog.show()
        val poiSearch = PoiSearch()
        val call = poiSearch.searchStationById(id)
        call.enqueue(object : CallbackWrapper<PoiSearchData>(StationSearchCallback(poiSearch, this)) {
            override fun onFinished() = dialog.dismiss()
        })
        mCallManager.add(call)
    }

    override fun onDestroy() {
        mCallManager.cancelAll()
        super.onDestroy()
    }

    /** The caller shows key_msg_error when the screen ends without a station. */
    fun showSearchError() {
        setResult(RESULT_CANCELED, Intent().putExtra(getString(R.string.key_msg_error), getString(R.string.err_msg_cant_get_station)))
        finish()
    }
}
