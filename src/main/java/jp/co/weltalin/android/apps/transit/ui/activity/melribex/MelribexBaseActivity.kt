package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.api.client.CallRegistry
import app.api.client.DialogCallback
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import androidx.work.impl.model.RailRegistrationDialogHandler
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.cybevio.sso.YJLoginException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Base of the line-picking screens (MelribexAllCategory, MelribexRailList): their operation-info calls, cancelled when
 * the screen goes, and the picked line: opened to register one (key_melribex_regist), the screen registers it and its
 * completion dialog (RailRegistrationDialogHandler kind 1) closes it with RESULT_OK (MelribexBaseDismissListener);
 * otherwise the line goes back to the caller under key_melribex.
 */
open class MelribexBaseActivity : BaseToolbarActivity() {
    /** The operation-info calls in flight. */
    @JvmField val requestManager = CallRegistry()

    override fun onDestroy() {
        requestManager.cancelAll()
        super.onDestroy()
    }

    /** The line picked: registered when the screen was opened to register one, else it goes back to the caller. */
    fun onMelribexClick(data: MelribexData) {
        if (intent.getBooleanExtra(getString(R.string.key_melribex_regist), false)) return register(data)
        setResult(RESULT_OK, Intent().putExtra(getString(R.string.key_melribex), data))
        finish()
    }

    /** Registers [data] under a progress dialog; once registered the completion dialog shows, an error its message. */
    private fun register(data: MelribexData) {
        val registration = RailRegistration()
        val rail = Bundle().apply {
            putString("RailCode", data.railCode)
            putString("RailRangeCode", data.railRangeCode)
        }
        val call = registration.add(listOf(rail)) ?: return
        val dialog = SafeProgressDialog(this, getString(R.string.search_msg_title), getString(R.string.search_msg_regist_post))
        dialog.show()
        call.enqueue(DialogCallback(object : Callback<RegistrationData> {
            override fun onResponse(call: Call<RegistrationData>, response: Response<RegistrationData>) {
                RailRegistrationDialogHandler(this@MelribexBaseActivity, 1).invoke(true)
            }

            override fun onFailure(call: Call<RegistrationData>, t: Throwable) {
                if (t is YJLoginException || t is YJDNAuthException) {
                    Registration.handleLoginError(this@MelribexBaseActivity, t, null, null)
                } else {
                    DialogHelper.showMessageDialog(this@MelribexBaseActivity, registration.getErrorMessage(Registration.getErrorCode(t), true),
                        getString(R.string.err_msg_title_api), null)
                }
            }
        }, dialog))
        requestManager.add(call)
    }

    /** Sends [call] under a progress dialog (cancelling it calls [onCancel]); its answer goes to [onLoaded]. */
    fun <T> load(call: Call<T>, onCancel: DialogInterface.OnCancelListener?, onLoaded: (T?) -> Unit) {
        val dialog = SafeProgressDialog(this, getString(R.string.search_msg_title), getString(R.string.search_msg_melribex))
        dialog.setOnCancelListener(onCancel)
        dialog.show()
        call.enqueue(DialogCallback(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) = onLoaded(response.body())
            override fun onFailure(call: Call<T>, t: Throwable) = showLoadError()
        }, dialog))
        requestManager.add(call)
    }

    /** The operation info could not be had. */
    fun showLoadError() = DialogHelper.showMessageDialog(this, getString(R.string.err_msg_cant_get_melribex),
        getString(R.string.err_msg_title_api), null)

    /** Adds a row named [name] to [list], tapped through [listener], with a divider under it. */
    fun addRow(list: LinearLayout, name: String?, listener: View.OnClickListener) {
        val row = layoutInflater.inflate(R.layout.list_item_melribex_large, list, false)
        row.findViewById<TextView>(R.id.melribex_maintext).text = name
        row.setOnClickListener(listener)
        list.addView(row)
        list.addView(layoutInflater.inflate(R.layout.divider_horizontal_line, list, false))
    }
}
