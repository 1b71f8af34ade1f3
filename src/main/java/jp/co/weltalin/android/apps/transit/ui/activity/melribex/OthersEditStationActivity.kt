package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.api.client.CallRegistry
import app.databinding.OthersEditStationBinding
import app.dialogs.DialogHelper
import app.transit.list.RegistListAdapter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch
import jp.co.weltalin.cybevio.sso.YJLoginException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Edits the registered stations; opened from the settings and, with key_on_regist, for registration, and returns its result to the caller.
 * The list comes from the station registration API; checked stations are deleted, and the add button looks a station
 * up in the station search to register. A saved change closes the screen with RESULT_OK.
 */
class OthersEditStationActivity : BaseToolbarActivity() {
    @JvmField val callTracker = CallRegistry()
    @JvmField var adapter: RegistListAdapter? = null

    lateinit var binding: OthersEditStationBinding
    private val registration = StationRegistration()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_others_edit_station)
        setTitle(getString(R.string.regist_station))
        binding = DataBindingUtil.bind<ViewDataBinding>(contentView) as OthersEditStationBinding
        binding.setStation(DetailListener(this))
        loadStations()
    }

    override fun onDestroy() {
        callTracker.cancelAll()
        super.onDestroy()
    }

    /** Fetches the registered stations and lists them; with none the no-registration text shows. */
    fun loadStations() {
        val call = registration.fetch()
        call.enqueue(object : Callback<RegistrationData> {
            override fun onResponse(call: Call<RegistrationData>, response: Response<RegistrationData>) {
                val bundle = registration.toBundle(response.body()?.feature) ?: Bundle()
                val stations = ArrayList<Any>()
                for (i in 0 until bundle.size()) {
                    bundle.getSerializable(i.toString())?.let { stations.add(it) }
                }
                val adapter = RegistListAdapter(this@OthersEditStationActivity, stations)
                this@OthersEditStationActivity.adapter = adapter
                binding.registList.adapter = adapter
                findViewById<View>(R.id.no_regist).visibility = if (stations.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFailure(call: Call<RegistrationData>, t: Throwable) {
                if (t is YJLoginException || t is YJDNAuthException) {
                    Registration.handleLoginError(this@OthersEditStationActivity, t, null,
                        OthersEditStationDismissListener(this@OthersEditStationActivity))
                } else {
                    DialogHelper.showMessageDialog(this@OthersEditStationActivity,
                        registration.getErrorMessage(Registration.getErrorCode(t), false), getString(R.string.err_msg_title_api),
                        OthersEditStationCloseDismissListener(this@OthersEditStationActivity))
                }
            }
        })
        callTracker.add(call)
    }

    /** The add button: the station search looks up the station to register. */
    fun startStationSearch() {
        val intent = Intent(this, InputSearch::class.java)
        intent.putExtra(getString(R.string.key_gps), false)
        intent.putExtra(getString(R.string.key_regist), false)
        intent.putExtra(getString(R.string.key_page_title), getString(R.string.regist_station))
        startActivityForResult(intent, resources.getInteger(R.integer.req_code_for_input_search))
    }

    /** The station picked in the station search is registered. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != resources.getInteger(R.integer.req_code_for_input_search) || resultCode != RESULT_OK) return
        val station = data?.getSerializableExtra(getString(R.string.key_station)) as StationData? ?: return
        val call = registration.add(listOf(station.name)) ?: return
        call.enqueue(StationRegistrationErrorCallback(this, registration))
        callTracker.add(call)
    }

    /** What the layout's buttons act on. */
    class DetailListener(@JvmField val activity: OthersEditStationActivity)

    companion object {
        /** Keeps only items (the rows left unchecked) registered; with none left the whole list is deleted. */
        @JvmStatic
        fun deleteItems(activity: OthersEditStationActivity, items: ArrayList<Any>) {
            val registration = StationRegistration()
            val names = items.map { (it as StationData).name }
            val call = (if (names.isEmpty()) registration.delete(names) else registration.replace(names)) ?: return
            call.enqueue(StationRegistrationErrorCallback(activity, registration))
            activity.callTracker.add(call)
        }
    }
}
