package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.OthersEditBusBinding
import app.dialogs.DialogHelper
import app.model.FlagHolder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.api.registration.BusRegistration

/**
 * Edits the registered bus stops; opened from the settings and returns its result to the caller.
 * The list comes from the bus registration API and the checked stops are deleted; the order saved on leaving
 * (BusRegistrationErrorCallback) closes the screen with RESULT_OK.
 */
class OthersEditBusActivity : RegistEditActivity() {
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

    /** Fetches the registered bus stops and lists them; with none the no-registration text shows. */
    fun loadBusStops() = loadRegistrations(registration, binding.busList, OthersEditBusCloseDismissListener(this)) {
        Registration.handleLoginError(this, it, null, OthersEditBusDismissListener(this))
    }

    /** A saved change: the list is read again. */
    fun updateView() = loadBusStops()

    override fun saveOrder() =
        send(registration.replace(adapter!!.items.map { (it as StationData).id }), BusRegistrationErrorCallback(registration, this))

    override val cancelListener = OthersEditBusCancelListener(this, 0)

    /** The delete button (confirmButton) works while a row is checked (CheckedChangeListener's FlagHolder). */
    fun onEvent(holder: FlagHolder) {
        binding.confirmButton.isEnabled = holder.flag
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
            activity.keepOnly(registration, items.map { (it as StationData).id }, BusDeleteCallback(registration, activity))
        }

        /** A failed change: a login failure asks for the login again; any other shows the API's error and closes the screen. */
        @JvmStatic
        fun handleRegistrationError(activity: OthersEditBusActivity, registration: BusRegistration, t: Throwable, isChange: Boolean) =
            activity.showError(registration, t, isChange, OthersEditBusCloseDismissListener(activity)) {
                Registration.handleLoginError(activity, it, null, OthersEditBusDismissListener(activity))
            }
    }
}
