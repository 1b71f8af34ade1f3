package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import app.api.client.CallRegistry
import app.api.client.DialogCallback
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import app.model.ItemMovedEvent
import app.transit.list.RegistListAdapter
import de.greenrobot.event.EventBus
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.cybevio.sso.YJLoginException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Base of the registrations' edit screens (OthersEditRailActivity, OthersEditStationActivity, OthersEditBusActivity):
 * lists what the registration API holds, with the no-registration text when it holds nothing, and sends the changes,
 * each call under a progress dialog whose cancel ([cancelListener]) cancels the calls; they are cancelled too when the
 * screen goes. Leaving after a row was dragged to another place (DragCallback's ItemMovedEvent) saves the rows' new
 * order first ([saveOrder]).
 */
abstract class RegistEditActivity : BaseToolbarActivity() {
    /** API calls in flight, cancelled together. */
    @JvmField val callTracker = CallRegistry()

    /** The registered rows, with the ones checked for deletion. */
    @JvmField var adapter: RegistListAdapter? = null

    /** The item the screen was opened to edit (none: the whole list); with none a saved change sets RESULT_OK. */
    @JvmField var editData: Any? = null

    /** Set once a change has been saved. */
    @JvmField var isUpdated = false

    /** On while the list shows an order that is not saved. */
    private val orderSaver = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            isEnabled = false
            saveOrder()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, orderSaver)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        callTracker.cancelAll()
        super.onDestroy()
    }

    /** A row was dragged to another place: leaving saves the order. */
    fun onEvent(event: ItemMovedEvent) {
        orderSaver.isEnabled = true
    }

    /** The toolbar's back leaves as the back key does. */
    override fun onBackAction() = onBackPressedDispatcher.onBackPressed()

    /** Sends the rows in their order; its answer closes the screen. */
    protected abstract fun saveOrder()

    /** Cancels [callTracker]'s calls when their progress dialog is cancelled. */
    protected abstract val cancelListener: DialogInterface.OnCancelListener

    /** Sends [call] under a progress dialog, answered to [callback] unless it is cancelled. */
    private fun <T> enqueue(call: Call<T>, callback: Callback<T>) {
        val dialog = SafeProgressDialog(this, getString(R.string.search_msg_title), getString(R.string.search_msg_api))
        dialog.setOnCancelListener(cancelListener)
        dialog.show()
        call.enqueue(DialogCallback(callback, dialog))
        callTracker.add(call)
    }

    /**
     * Fetches the registrations and lists them in [list]. A login failure goes to [onLoginError]; any other failure
     * shows the API's error, and closing it calls [closeListener].
     */
    protected fun loadRegistrations(registration: Registration, list: RecyclerView,
                                     closeListener: DialogInterface.OnDismissListener, onLoginError: (Throwable) -> Unit) {
        enqueue(registration.fetch(), object : Callback<RegistrationData> {
            override fun onResponse(call: Call<RegistrationData>, response: Response<RegistrationData>) {
                val bundle = registration.toBundle(response.body()?.feature) ?: Bundle()
                val items = ArrayList<Any>()
                for (i in 0 until bundle.size()) {
                    bundle.getSerializable(i.toString())?.let { items.add(it) }
                }
                val adapter = RegistListAdapter(this@RegistEditActivity, items)
                orderSaver.isEnabled = false
                this@RegistEditActivity.adapter = adapter
                list.adapter = adapter
                adapter.getItemTouchHelper().attachToRecyclerView(list)
                findViewById<View>(R.id.no_regist).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFailure(call: Call<RegistrationData>, t: Throwable) =
                showError(registration, t, false, closeListener, onLoginError)
        })
    }

    /**
     * A failed call of [registration]: a login failure goes to [onLoginError]; any other shows the API's error (for a
     * change when [isChange]), and closing it calls [closeListener].
     */
    fun showError(registration: Registration, t: Throwable, isChange: Boolean,
                  closeListener: DialogInterface.OnDismissListener, onLoginError: (Throwable) -> Unit) {
        if (t is YJLoginException || t is YJDNAuthException) {
            onLoginError(t)
        } else {
            DialogHelper.showMessageDialog(this, registration.getErrorMessage(Registration.getErrorCode(t), isChange),
                getString(R.string.err_msg_title_api), closeListener)
        }
    }

    /** Sends a change of the registrations, answered to [callback]; no call (a list that can't be written) sends nothing. */
    fun send(call: Call<RegistrationData>?, callback: Callback<RegistrationData>) {
        enqueue(call ?: return, callback)
    }

    /** Keeps only [kept] registered; with none left the registration is deleted. */
    fun keepOnly(registration: Registration, kept: List<*>, callback: Callback<RegistrationData>) =
        send(if (kept.isEmpty()) registration.delete(kept) else registration.replace(kept), callback)
}
