package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.api.client.CallRegistry
import app.databinding.RailEditBinding
import app.dialogs.DialogHelper
import app.transit.list.RegistListAdapter
import app.transit.list.SelectableAdapter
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
 * Edits the registered lines; opened for registration with key_on_regist and returns its result to the caller.
 * The list comes from the rail registration API; checked lines are deleted, and the add button picks a line from
 * MelribexAllCategory to register. RESULT_OK tells the caller that the registered lines changed.
 */
class OthersEditRailActivity : BaseToolbarActivity() {
    /** API calls in flight, cancelled together. */
    @JvmField val callTracker = CallRegistry()

    /** The registered lines (MelribexData), with the ones checked for deletion. */
    @JvmField var adapter: SelectableAdapter<*>? = null

    /** Set when loading the list asked the user to log in again. */
    @JvmField var isLoginRequested = false

    lateinit var binding: RailEditBinding
    private val registration = RailRegistration()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_others_edit_rail)
        binding = DataBindingUtil.bind<ViewDataBinding>(contentView) as RailEditBinding
        binding.setRail(RailEditCallbacks(this))
        loadRails()
    }

    override fun onDestroy() {
        callTracker.cancelAll()
        super.onDestroy()
    }

    /** Fetches the registered lines and lists them; with none the no-registration text shows. */
    fun loadRails() {
        val call = registration.fetch()
        call.enqueue(object : Callback<RegistrationData> {
            override fun onResponse(call: Call<RegistrationData>, response: Response<RegistrationData>) {
                val bundle = registration.toBundle(response.body()?.feature) ?: Bundle()
                val rails = ArrayList<Any>()
                for (i in 0 until bundle.size()) {
                    bundle.getSerializable(i.toString())?.let { rails.add(it) }
                }
                showRails(rails)
            }

            override fun onFailure(call: Call<RegistrationData>, t: Throwable) {
                if (t is YJLoginException || t is YJDNAuthException) {
                    isLoginRequested = true
                    Registration.handleLoginError(this@OthersEditRailActivity, t, RailEditDialogCallback(this@OthersEditRailActivity),
                        OthersEditRailDismissListener(this@OthersEditRailActivity))
                } else {
                    DialogHelper.showMessageDialog(this@OthersEditRailActivity,
                        registration.getErrorMessage(Registration.getErrorCode(t), false), getString(R.string.err_msg_title_api),
                        OthersEditRailCloseDismissListener(this@OthersEditRailActivity))
                }
            }
        })
        callTracker.add(call)
    }

    private fun showRails(rails: ArrayList<Any>) {
        val adapter = RegistListAdapter(this, rails)
        this.adapter = adapter
        binding.railList.adapter = adapter
        findViewById<View>(R.id.no_regist).visibility = if (rails.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Keeps only the unchecked lines registered; with none left the registration is deleted. */
    fun deleteSelectedItems() {
        val adapter = adapter as RegistListAdapter
        val kept = adapter.uncheckedItems.map { toRail(it as MelribexData) }
        val call = (if (kept.isEmpty()) registration.delete(kept) else registration.replace(kept)) ?: return
        call.enqueue(RailRegistrationCallback(registration, this))
        callTracker.add(call)
    }

    /** The line picked in MelribexAllCategory is registered. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != resources.getInteger(R.integer.req_code_for_melribex_allcategory) || resultCode != RESULT_OK) return
        val rail = data?.getSerializableExtra(getString(R.string.key_melribex)) as MelribexData? ?: return
        val call = registration.add(listOf(toRail(rail))) ?: return
        call.enqueue(RailRegistrationCallback(registration, this))
        callTracker.add(call)
    }

    /** A change was saved: the caller is told, and the list is read again. */
    fun onRegistrationComplete() {
        setResult(RESULT_OK)
        loadRails()
    }

    /** The login asked for did not happen: the screen closes. */
    fun handleLoginFailure() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /** A line as the registration API's XML takes it. */
    private fun toRail(rail: MelribexData) = Bundle().apply {
        putString("RailCode", rail.railCode)
        putString("RailRangeCode", rail.railRangeCode)
    }

    /** What the layout's buttons act on. */
    class RailEditCallbacks(@JvmField val activity: OthersEditRailActivity)
}
