package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ads.measurement.ScreenLogger
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.banner.BaseFragment
import app.databinding.MelribexDetailBinding
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import app.mimelia.PageViewParam
import app.timer.ui2.ActionClickListener
import ci.Token2
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationDialogListener
import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Operation-info detail for one line. Its callers hand in the search-conditions intent, a mode,
 * and an optional time area and direction; the all-search button opens route search over the line.
 */
open class MelribexDetailFragment : BaseFragment() {

    @JvmField
    var logger: ScreenLogger? = null

    /** How push for the line is subscribed; 0 when it is not. */
    @JvmField
    var pushSubscribeKind = 0

    /** Whether push for the line is on, as its buttons show it. */
    var isPushOn = false

    @JvmField
    var binding: MelribexDetailBinding? = null

    /** The tab shown: 0 the line's train info, 1 its congestion. */
    @JvmField
    var tabIndex = 0

    /** The line's operation info once the API answered; null until then. */
    @JvmField
    var melribexData: MelribexData? = null

    @JvmField
    var railCode: String? = null

    @JvmField
    var rangeCode: String? = null

    /** The login of the push actions. */
    @JvmField
    var account: Token2? = null

    /** API calls in flight, cancelled together. */
    @JvmField
    val requestQueue = CallRegistry()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger = ScreenLogger(activity, PageViewParam.detailTransinfo)
        val conditions = arguments?.getBundle(getStringRes(R.string.key_search_conditions))
        railCode = conditions?.getString(getStringRes(R.string.key_rail_id))
        rangeCode = conditions?.getString(getStringRes(R.string.key_range_id))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<MelribexDetailBinding>(inflater, R.layout.fragment_melribex_detail, container, false)
        this.binding = binding
        binding.setViewModel(BindingCallback(this))
        binding.tabLayout.post(TabSelectRunnable(this))
        binding.popupImage.setOnClickListener(ActionClickListener(this, 2))
        loadTrainInfo(false)
        return binding.root
    }

    override fun onDestroyView() {
        requestQueue.cancelAll()
        binding = null
        super.onDestroyView()
    }

    /**
     * Fetches the line's operation info and shows it; [refresh] keeps the shown info while it loads.
     * The answer may hold several ranges of the line: the one asked for is taken.
     */
    fun loadTrainInfo(refresh: Boolean) {
        if (!refresh) {
            binding?.loadingView?.visibility = View.VISIBLE
        }
        val call = MelribexTrain().request(null, null, null, railCode, "full", false, null)
        call.enqueue(CallbackWrapper(object : Callback<MelribexTrainData> {
            override fun onResponse(call: Call<MelribexTrainData>?, response: Response<MelribexTrainData>) {
                val data = response.body()?.feature.orEmpty()
                    .firstOrNull { it.railCode == railCode && (rangeCode == null || it.railRangeCode == rangeCode) }
                if (data == null) {
                    showError()
                    return
                }
                melribexData = data
                bindTrainInfo(data)
                checkPushStatus()
            }

            override fun onFailure(call: Call<MelribexTrainData>?, t: Throwable?) {
                showError()
            }
        }))
        requestQueue.add(call)
    }

    private fun bindTrainInfo(data: MelribexData) {
        val binding = binding ?: return
        binding.loadingView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        binding.railNameText.text = data.railName
        binding.railInfoView.setMelribexData(data)
    }

    private fun showError() {
        val binding = binding ?: return
        binding.loadingView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
    }

    /** Sets the push buttons from the push topics kept on the device for the line. */
    fun checkPushStatus() {
        val data = melribexData ?: return
        val context = context ?: return
        val isOn = SsoDatabaseCleaner(context).all["melribex_" + PushSettingsManager.getMelribexKey(data)] == true
        setPushButtons(isOn != isPushOn, isOn)
    }

    /** Sets the push buttons to on or off; changed tells that the state moved from what was shown. */
    fun setPushButtons(changed: Boolean, isOn: Boolean) {
        isPushOn = isOn
        val binding = binding ?: return
        binding.pushSetButton.visibility = if (isOn) View.GONE else View.VISIBLE
        binding.pushDeleteButton.visibility = if (isOn) View.VISIBLE else View.GONE
    }

    /** Turns push on for the line, for the logged-in user; without a login nothing is sent. */
    fun registerPush() {
        account = YJLoginUtil.getTokenInfo(requireContext()) ?: return
        subscribePush(melribexData)
    }

    fun subscribePush(data: MelribexData?) {
        if (data == null) return
        PushSettingsManager(requireContext()).enableMelribexPush(account, data, true, PushResult(true), null)
    }

    /** Turns push off for the line. */
    fun unsubscribePush(data: MelribexData?) {
        if (data == null) return
        account = YJLoginUtil.getTokenInfo(requireContext())
        PushSettingsManager(requireContext()).syncMelribexPush(account, true, ArrayList(), arrayListOf(data), PushResult(false), null)
    }

    /** Shows how a push change ended; on success the buttons take the new state. */
    inner class PushResult(private val isOn: Boolean) : MelribexFragmentHandler(this@MelribexDetailFragment) {
        override fun onFinished() {}

        override fun showMessage(title: String, message: String) {
            setPushButtons(isOn != isPushOn, isOn)
            DialogHelper.showMessageDialog(activity, message, title, DialogDismissListener(this))
        }

        override fun showError(flag: Int, code: String?, title: String, message: String) {
            DialogHelper.showMessageDialog(activity, message, title, null)
        }
    }

    /** Opens route search over the whole line (no section given). */
    fun openNaviSearch() {
        val conditions = arguments?.getBundle(getStringRes(R.string.key_search_conditions))
        val condition = ConditionData()
        condition.updateCurrentDateTime()
        val irIds = ArrayList<String>()
        if (conditions != null) {
            irIds.add(conditions.getString(getStringRes(R.string.key_rail_id))!!)
        }
        condition.irId = irIds
        postCategoryEvent(HomeTabFragment.newInstance(condition))
    }

    override fun getBinding(): ViewDataBinding? = binding

    override fun getCategory(): Int = R.id.melribex

    override fun getScreenName(): String = "MelribexDetailF"

    /** Push setting callback; the result dialog's listeners reach the screen through it. */
    abstract class MelribexFragmentHandler(@JvmField val fragment: MelribexDetailFragment) : PushSettingsManager.SettingCallback

    /** What the layout's buttons act on. */
    class BindingCallback(val fragment: MelribexDetailFragment)

    companion object {
        @JvmStatic
        fun newInstance(intent: Intent, mode: Int, timeArea: String?, directionCd: String?): MelribexDetailFragment {
            val fragment = MelribexDetailFragment()
            val args = Bundle()
            val conditions = intent.getBundleExtra(getStringRes(R.string.key_search_conditions))
            args.putBundle(getStringRes(R.string.key_search_conditions), conditions)
            args.putInt("MODE", mode)
            args.putString("TIME_AREA", timeArea)
            args.putString("DIRECTION_CD", directionCd)
            fragment.arguments = args
            return fragment
        }

        /** Tells that no more lines can be registered; its button opens the registered lines for editing. */
        @JvmStatic
        fun showRegistOverDialog(fragment: MelribexDetailFragment) {
            if (!DateUtils.isFragmentInvalid(fragment)) {
                val builder = CustomTitleDialogBuilder(fragment.activity)
                builder.setWarningTitle(getStringRes(R.string.err_msg_title_regist))
                builder.setMessageView(getStringRes(R.string.regist_over_rail_edit))
                builder.setPositiveButton(R.string.btn_edit, RegistrationDialogListener(fragment, 2))
                    .setNegativeButton(R.string.button_cancel, NoOpDialogClickListener())
                    .show()
            }
        }

        /** Sends a click log of the module [tag], link [key] at position [pos]. */
        @JvmStatic
        fun sendLog(logger: ScreenLogger?, tag: String?, key: String?, pos: String?) {
            logger?.logClick(tag, key, pos)
        }
    }
}
