package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.RailEditBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.api.registration.Registration

/**
 * Edits the registered lines; opened for registration with key_on_regist and returns its result to the caller.
 * The list comes from the rail registration API; checked lines are deleted, and the add button opens MelribexAllCategory
 * to register a line. RESULT_OK tells the caller that the registered lines changed.
 */
class OthersEditRailActivity : RegistEditActivity() {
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

    /** Fetches the registered lines and lists them; with none the no-registration text shows. */
    fun loadRails() = loadRegistrations(registration, binding.railList, OthersEditRailCloseDismissListener(this)) {
        isLoginRequested = true
        Registration.handleLoginError(this, it, RailEditDialogCallback(this), OthersEditRailDismissListener(this))
    }

    /** Keeps only the unchecked lines registered; with none left the registration is deleted. */
    fun deleteSelectedItems() {
        val kept = adapter!!.uncheckedItems.map { toRail(it as MelribexData) }
        keepOnly(registration, kept, RailRegistrationCallback(registration, this))
    }

    /** MelribexAllCategory registered the line picked there. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == resources.getInteger(R.integer.req_code_for_melribex_allcategory) && resultCode == RESULT_OK) onRegistrationComplete()
    }

    override val cancelListener: DialogInterface.OnCancelListener = OthersEditRailCancelListener(this, 0)

    /** Set when leaving sent the lines' order: its answer closes the screen. */
    private var isLeaving = false

    override fun saveOrder() {
        isLeaving = true
        send(registration.replace(adapter!!.items.map { toRail(it as MelribexData) }), RailRegistrationCallback(registration, this))
    }

    /** A change was saved: the caller is told, and the list is read again (or, when leaving, the screen closes). */
    fun onRegistrationComplete() {
        setResult(RESULT_OK)
        if (isLeaving) finish() else loadRails()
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
