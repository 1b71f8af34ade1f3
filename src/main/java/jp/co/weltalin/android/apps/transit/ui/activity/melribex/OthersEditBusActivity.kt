package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.api.client.CallRegistry
import app.databinding.OthersEditBusBinding
import app.dialogs.DialogHelper
import app.transit.list.RegistListAdapter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.api.registration.BusRegistration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.cybevio.sso.YJLoginException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Edits the registered bus stops; opened from the settings and returns its result to the caller.
 * The list comes from the bus registration API and the checked stops are deleted; a saved change closes the screen
 * with RESULT_OK.
 */
class OthersEditBusActivity : BaseToolbarActivity() {
    @JvmField val callTracker = CallRegistry()
    @JvmField var adapter: RegistListAdapter? = null

    lateinit var binding: OthersEditBusBinding
    private val registration = BusRegistration()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_others_edit_bus)
        setTitle(getString(R.string.regist_bus))
        binding = DataBindingUtil.bind<ViewDataBinding>(contentView) as OthersEditBusBinding
        binding.setSelectedBus(EditBusHandler(this))
        loadBusStops()
    }

    override fun onDestroy() {
        callTracker.cancelAll()
        super.onDestroy()
    }

    /** Fetches the registered bus stops and lists them; with none the no-registration text shows. */
    fun loadBusStops() {
        val call = registration.fetch()
        call.enqueue(object : Callback<RegistrationData> {
            override fun onResponse(call: Call<RegistrationData>, response: Response<RegistrationData>) {
                val bundle = registration.toBundle(response.body()?.feature) ?: Bundle()
                val stops = ArrayList<Any>()
                for (i in 0 until bundle.size()) {
                    bundle.getSerializable(i.toString())?.let { stops.add(it) }
                }
                val adapter = RegistListAdapter(this@OthersEditBusActivity, stops)
                this@OthersEditBusActivity.adapter = adapter
                binding.busList.adapter = adapter
                findViewById<View>(R.id.no_regist).visibility = if (stops.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFailure(call: Call<RegistrationData>, t: Throwable) {
                if (t is YJLoginException || t is YJDNAuthException) {
                    Registration.handleLoginError(this@OthersEditBusActivity, t, null,
                        OthersEditBusDismissListener(this@OthersEditBusActivity))
                } else {
                    DialogHelper.showMessageDialog(this@OthersEditBusActivity,
                        registration.getErrorMessage(Registration.getErrorCode(t), false), getString(R.string.err_msg_title_api),
                        OthersEditBusCloseDismissListener(this@OthersEditBusActivity))
                }
            }
        })
        callTracker.add(call)
    }

    /** What the layout's buttons act on: deleting the checked stops, or leaving the screen. */
    class EditBusHandler(@JvmField val activity: OthersEditBusActivity) {
        fun delete(view: View) {
            DialogHelper.showDeletingDialog(activity, activity.getString(R.string.deleting_regist),
                OthersEditBusDeleteClickListener(activity))
        }

        fun cancel(view: View) {
            activity.finish()
        }
    }

    companion object {
        /** Keeps only items (the rows left unchecked) registered; with none left the whole list is deleted. */
        @JvmStatic
        fun deleteItems(activity: OthersEditBusActivity, items: ArrayList<Any>) {
            val registration = BusRegistration()
            val ids = items.map { (it as StationData).id }
            val call = (if (ids.isEmpty()) registration.delete(ids) else registration.replace(ids)) ?: return
            call.enqueue(BusRegistrationErrorCallback(registration, activity))
            activity.callTracker.add(call)
        }
    }
}
