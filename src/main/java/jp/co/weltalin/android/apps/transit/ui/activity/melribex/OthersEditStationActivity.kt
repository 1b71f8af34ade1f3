package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.OthersEditStationBinding
import app.model.FlagHolder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch

/**
 * Edits the registered stations; opened from the settings and, with key_on_regist, for registration, and returns its result to the caller.
 * The list comes from the station registration API; checked stations are deleted, and the add button looks a station
 * up in the station search to register. The order saved on leaving (StationRegistrationErrorCallback) closes the screen
 * with RESULT_OK.
 */
class OthersEditStationActivity : RegistEditActivity() {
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

    /** Fetches the registered stations and lists them; with none the no-registration text shows. */
    fun loadStations() = loadRegistrations(registration, binding.registList, OthersEditStationCloseDismissListener(this)) {
        Registration.handleLoginError(this, it, null, OthersEditStationDismissListener(this))
    }

    /** A saved change: the list is read again. */
    fun updateView() = loadStations()

    override fun saveOrder() =
        send(registration.replace(adapter!!.items.map { (it as StationData).name }), StationRegistrationErrorCallback(this, registration))

    override val cancelListener = OthersEditStationCancelListener(this, 0)

    /** Closes the screen once a delete is saved, instead of listing what is left. */
    @JvmField var finishAfterDelete = false

    /** The delete button works while a row is checked (CheckedChangeListener's FlagHolder). */
    fun onEvent(holder: FlagHolder) {
        binding.deleteButton.isEnabled = holder.flag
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
        send(registration.add(listOf(station.name)), StationRegisterCallback(this, registration, station.name))
    }

    /** What the layout's buttons act on. */
    class DetailListener(@JvmField val activity: OthersEditStationActivity)

    companion object {
        /** Keeps only items (the rows left unchecked) registered; with none left the whole list is deleted. */
        @JvmStatic
        fun deleteItems(activity: OthersEditStationActivity, items: ArrayList<Any>) {
            val registration = StationRegistration()
            val names = items.mapTo(ArrayList()) { (it as StationData).name }
            activity.keepOnly(registration, names, StationDeleteCallback(activity, registration, names))
        }

        /** A failed change: a login failure asks for the login again; any other shows the API's error and closes the screen. */
        @JvmStatic
        fun handleRegistrationError(activity: OthersEditStationActivity, registration: StationRegistration, t: Throwable, isChange: Boolean) =
            activity.showError(registration, t, isChange, OthersEditStationCloseDismissListener(activity)) {
                Registration.handleLoginError(activity, it, null, OthersEditStationDismissListener(activity))
            }
    }
}
