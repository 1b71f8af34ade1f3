package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import adconfig.AdConfig
import ads.feedback.AdView
import ads.feedback.FeedbackCallback
import ads.feedback.NativeAdMeasurement
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import app.ads.measurement.ScreenLogger
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.banner.BaseFragment
import app.databinding.MelribexDetailBinding
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.DialogHelper
import app.melreno.melribex.AdLoadStateUpdater
import app.melreno.melribex.AdViewModel
import app.mimelia.PageViewParam
import app.timer.ui2.ActionClickListener
import ci.Token2
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.ad.MelribexDetailAdImageCallback
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexCgmInfoVoteData
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexTrainData
import jp.co.weltalin.android.apps.transit.api.data.melribex.MelribexVotePostData
import jp.co.weltalin.android.apps.transit.api.data.melribex.StopStationListData
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexCgm
import jp.co.weltalin.android.apps.transit.api.melribex.MelribexTrain
import jp.co.weltalin.android.apps.transit.api.melribex.StopStation
import jp.co.weltalin.android.apps.transit.api.registration.RailRegistration
import jp.co.weltalin.android.apps.transit.api.registration.RegistrationDialogListener
import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import jp.co.weltalin.android.apps.transit.fcm.PushSettingsManager
import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.view.melribex.CgmView
import jp.co.weltalin.android.apps.transit.util.AppEventBus
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes
import jp.co.weltalin.android.apps.transit.util.MelribexCgmManager.DelayType
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Operation-info detail for one line. Its callers hand in the search-conditions intent, a mode (the
 * tab first shown: 0 the train info, 1 the congestion), and an optional time area and direction; the
 * all-search button opens route search over the line. Push changes, votes and the registration check
 * of a logged-out user wait for the login (MelribexStateObserver runs them when it ends).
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

    /** Actions asked while logged out, run when the login ends. */
    @JvmField
    var isRegisteringPush = false

    @JvmField
    var isUnregisteringPush = false

    @JvmField
    var isVoting = false

    @JvmField
    var isRegistPending = false

    /** Push changes asked after the login before the line's info came; they run when it comes. */
    @JvmField
    var pendingPushRegistration = false

    @JvmField
    var pendingPushRemoval = false

    @JvmField
    var isTrainLoading = false

    /** The line's directions and stop stations; null until the API answered. */
    @JvmField
    var stopStationData: StopStationListData? = null

    @JvmField
    var isStopStationLoading = false

    /** Released once the stop stations came (or failed): the votes wait for it before they show. */
    @JvmField
    var stopStationLatch: CountDownLatch? = null

    /** The direction (its code) whose votes show: the one asked, else the line's first. */
    @JvmField
    var cgmDirection: String? = null

    @JvmField
    var isCgmLoading = false

    /** Each direction's votes and when they came. */
    @JvmField
    val cgmVoteDataByDirection = HashMap<String, MelribexCgmInfoVoteData>()

    @JvmField
    val cgmVoteTimeByDirection = HashMap<String, Calendar>()

    /** Each direction's most reported delay type (its code), null without votes. */
    @JvmField
    val delayTypeByDirection = HashMap<String, String?>()

    /** How long (minutes) votes count, as the API last said; shown votes older than that load again. */
    @JvmField
    var cgmExpireMinutes = 0

    /** The delay type (its code) that sendVote reports. */
    @JvmField
    var voteDelayType: String? = null

    private val adViewModel by lazy { ViewModelProvider(this, AdViewModel.FACTORY).get(AdViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabIndex = arguments?.getInt("MODE") ?: 0
        cgmDirection = arguments?.getString("DIRECTION_CD")
        val conditions = arguments?.getBundle(getStringRes(R.string.key_search_conditions))
        railCode = conditions?.getString(getStringRes(R.string.key_rail_id))
        rangeCode = conditions?.getString(getStringRes(R.string.key_range_id))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<MelribexDetailBinding>(inflater, R.layout.fragment_melribex_detail, container, false)
        this.binding = binding
        binding.setViewModel(BindingCallback(this))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.melribex_detail_tab_train))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.melribex_detail_tab_congestion))
        binding.tabLayout.addOnTabSelectedListener(MelriBexTabSelectedListener(this))
        binding.tabLayout.post(TabSelectRunnable(this))
        binding.popupImage.setOnClickListener(ActionClickListener(this, 2))
        // A pull: the spinner stops; the stop stations load again if none came, then the line's info and its votes.
        binding.swipeRefreshLayout.setOnRefreshListener {
            binding.swipeRefreshLayout.isRefreshing = false
            sendLog(logger, "function", "reload", "0")
            if (stopStationData?.feature?.stopStations?.list.isNullOrEmpty()) {
                loadStopStations()
            }
            loadTrainInfo(true)
            loadCgmInfo(true)
        }
        binding.railInfoView.cgmView.voteListener = { type, voteNow ->
            voteDelayType = type.code
            if (voteNow) sendVote() else confirmVote(type)
        }
        loadTrainInfo(false)
        loadStopStations()
        loadCgmInfo(false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppEventBus.eventsLiveData.observe(viewLifecycleOwner, MelribexStateObserver(this))
        adViewModel.state.observe(viewLifecycleOwner, ::showBottomAd)
        initLoggerAndAds()
    }

    override fun onDestroyView() {
        requestQueue.cancelAll()
        stopStationLatch?.countDown()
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
        isTrainLoading = true
        val call = MelribexTrain().request(null, null, null, railCode, "full", false, null)
        call.enqueue(CallbackWrapper(object : Callback<MelribexTrainData> {
            override fun onResponse(call: Call<MelribexTrainData>?, response: Response<MelribexTrainData>) {
                val data = response.body()?.feature.orEmpty()
                    .firstOrNull { it.railCode == railCode && (rangeCode == null || it.railRangeCode == rangeCode) }
                isTrainLoading = false
                if (data == null) {
                    showError()
                    return
                }
                val first = melribexData == null
                melribexData = data
                bindTrainInfo(data)
                checkPushStatus()
                if (first) {
                    checkRegistration()
                }
                if (pendingPushRegistration) {
                    pendingPushRegistration = false
                    subscribePush(data)
                } else if (pendingPushRemoval) {
                    pendingPushRemoval = false
                    unsubscribePush(data)
                }
            }

            override fun onFailure(call: Call<MelribexTrainData>?, t: Throwable?) {
                isTrainLoading = false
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

    /** Turns push on for the line, for the logged-in user; a logged-out user logs in first. */
    fun registerPush() {
        if (!YJLoginUtil.isLoggedIn()) {
            isRegisteringPush = true
            YJLoginUtil.startLoginPromo(requireActivity())
            return
        }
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
        if (!YJLoginUtil.isLoggedIn()) {
            isUnregisteringPush = true
            YJLoginUtil.startLoginPromo(requireActivity())
            return
        }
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

    /**
     * Checks the user's registered lines: the view of this line is recorded for the frequently-used
     * push, and a user with no line gets the push balloon. A logged-out user's check waits for the login.
     */
    fun checkRegistration() {
        isRegistPending = !YJLoginUtil.isLoggedIn()
        if (isRegistPending) return
        val registration = RailRegistration()
        val call = registration.fetch()
        call.enqueue(CallbackWrapper(MelribexRegistrationCallback(this, registration)))
        requestQueue.add(call)
    }

    /** Shows the balloon that offers the line's push; a tap closes it. */
    fun showPushBalloon() {
        binding?.popupImage?.visibility = View.VISIBLE
    }

    /** Fetches the line's directions and stop stations; the votes of its first direction follow if none was asked. */
    fun loadStopStations() {
        isStopStationLoading = true
        val latch = CountDownLatch(1)
        stopStationLatch = latch
        val call = StopStation().service.get(railCode, rangeCode)
        call.enqueue(CallbackWrapper(object : Callback<StopStationListData> {
            override fun onResponse(call: Call<StopStationListData>?, response: Response<StopStationListData>) {
                stopStationData = response.body()
                onLoaded()
            }

            override fun onFailure(call: Call<StopStationListData>?, t: Throwable?) {
                onLoaded()
            }

            private fun onLoaded() {
                isStopStationLoading = false
                latch.countDown()
                val first = stopStationData?.feature?.directions?.firstOrNull()
                if (cgmDirection == null && first != null) {
                    cgmDirection = first.directionValue
                    loadCgmInfo(false)
                }
                if (tabIndex == 1) {
                    bindCongestion()
                }
                if (!isCgmLoading) {
                    sendDetailLog()
                }
            }
        }))
        requestQueue.add(call)
    }

    /** Shows the line's directions and stop stations on the congestion tab. */
    fun bindCongestion() {
        binding?.congestionView?.setStopStations(stopStationData)
    }

    /** Fetches the votes of the shown direction; [refresh] (after a vote) shows them without waiting for the stop stations. */
    fun loadCgmInfo(refresh: Boolean) {
        val direction = cgmDirection ?: return
        isCgmLoading = true
        val call = MelribexCgm().service.getVote(railCode, rangeCode, direction)
        call.enqueue(CallbackWrapper(VoteListener(this, direction, refresh)))
        requestQueue.add(call)
    }

    /** The train-info tab's votes: held ones show again, those older than the vote time load again. */
    fun loadCgmSetting() {
        val direction = cgmDirection ?: return
        val time = cgmVoteTimeByDirection[direction]
        val data = cgmVoteDataByDirection[direction]
        if (time == null || data == null || System.currentTimeMillis() - time.timeInMillis >= cgmExpireMinutes * 60_000L) {
            loadCgmInfo(false)
        } else {
            binding?.railInfoView?.updateVoteInfo(data, null, time, delayTypeByDirection[direction])
        }
    }

    /** Takes the most reported delay type of the held votes of [cgmInfoId]. */
    fun loadVoteInfo(cgmInfoId: String) {
        delayTypeByDirection[cgmInfoId] = cgmVoteDataByDirection[cgmInfoId]?.melribexCgmItems?.results.orEmpty()
            .filter { it.count > 0 }.maxByOrNull { it.count }?.delayType
    }

    /** Asks before reporting [type]: the answer and a cancel are logged. */
    private fun confirmVote(type: DelayType) {
        val context = context ?: return
        val key = "vote" + (type.ordinal + 1)
        val loggedIn = YJLoginUtil.isLoggedIn()
        val builder = CustomTitleDialogBuilder(context)
        builder.setTitleText(getString(R.string.melribex_cgm_vote_title))
        builder.setMessageText(getString(R.string.melribex_cgm_vote_message, getString(CgmView.labelOf(type))))
        builder.setPositiveButton(getString(R.string.melribex_cgm_vote_ok), ReloadClickListener(this, "cgm", key, loggedIn))
            .setNegativeButton(getString(R.string.button_cancel), CancelClickListener(this, "cgm", loggedIn))
            .setOnCancelListener(RetryCancelListener(this, "cgm", loggedIn))
            .show()
    }

    /** Reports [voteDelayType] on the shown direction for the logged-in user (a logged-out one logs in first), then shows the votes again. */
    fun sendVote() {
        val direction = cgmDirection ?: return
        if (!YJLoginUtil.isLoggedIn()) {
            isVoting = true
            YJLoginUtil.startLoginPromo(requireActivity())
            return
        }
        val call = MelribexCgm().service.postVote(railCode, rangeCode, direction, voteDelayType)
        call.enqueue(CallbackWrapper(object : Callback<MelribexVotePostData> {
            override fun onResponse(call: Call<MelribexVotePostData>?, response: Response<MelribexVotePostData>) {
                if (response.isSuccessful) {
                    loadCgmInfo(true)
                }
            }

            override fun onFailure(call: Call<MelribexVotePostData>?, t: Throwable?) {}
        }))
        requestQueue.add(call)
    }

    /** Sends a click log of the votes' module [tag], link [key]; [flag] tells that the user was logged in. */
    fun sendCgmLog(tag: String?, key: String?, flag: Boolean?) {
        sendLog(logger, tag, key, if (flag == true) "1" else "0")
    }

    /** The page view of the loaded detail, with its line buttons and, with a direction, its vote buttons. */
    fun sendDetailLog() {
        val modules = CustomLogList<CustomLogMap>()
        ScreenLogger.addLinkModules("function", arrayOf("avdsrch", "pushset", "pushdel"), intArrayOf(0, 0, 0), null, modules)
        if (cgmDirection != null) {
            ScreenLogger.addLinkModules("cgm", arrayOf("vote"), intArrayOf(DelayType.values().size), null, modules)
        }
        logger?.logView(null, modules)
    }

    /** The shown tab's data as last loaded. */
    fun refreshContent() {
        if (tabIndex == 0) {
            refreshData()
        }
    }

    /** Shows the line's info again (after a vote). */
    fun refreshData() {
        melribexData?.let { bindTrainInfo(it) }
    }

    /** The page's logger (of the shown tab) anew, and the bottom ad asked again. */
    fun initLoggerAndAds() {
        logger = ScreenLogger(activity, if (tabIndex == 0) PageViewParam.detailTransinfo else PageViewParam.detailTransinfoUnuseCrowd)
        val adView = binding?.adViewBottom ?: return
        if (!AdConfig.isAdEnabled()) {
            adView.hideAd()
            return
        }
        adViewModel.refresh()
        adViewModel.state.value = AdViewModel.AdUiState.AdUiStateLoading
        val adLoader = adViewModel.adLoader
        adLoader.adListener = AdLoadStateUpdater(adLoader, adLoader, adViewModel.state)
        adLoader.startRequest()
    }

    /** Lays the bottom ad as its request ends: the native ad shows once its image is in; none hides the slot. */
    private fun showBottomAd(state: AdViewModel.AdUiState?) {
        val adView = binding?.adViewBottom ?: return
        when (state) {
            is AdViewModel.AdUiState.AdUiStateLoading -> adView.showLoading()
            is AdViewModel.AdUiState.AdUiStateSuccess ->
                adView.binding.ydnAd.loadAd(state.adData, MelribexDetailAdImageCallback(adView, state.adData), adFeedback)
            else -> adView.hideAd()
        }
    }

    /** The bottom ad's feedback: its view laid over the slot until the ad is opened; a failure's link opens in the web view. */
    private val adFeedback = object : FeedbackCallback {
        override fun onBound(adView: AdView) {
            binding?.adViewBottom?.addView(adView)
            adView.show()
        }

        override fun onOpened() {
            val slot = binding?.adViewBottom ?: return
            slot.children.filterIsInstance<AdView>().toList().forEach { slot.removeView(it) }
        }

        override fun onFailed(message: String?) {
            startActivity(WebViewActivity.createIntent(requireContext(), message, null, false))
        }

        override fun onDismissed() {
            NativeAdMeasurement.finishMeasurement(binding?.adViewBottom?.adData)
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

    /** The answer of a direction's votes ([cgmInfoId]); they show off the main thread once the stop stations are in. */
    class VoteListener(
        @JvmField val fragment: MelribexDetailFragment,
        private val cgmInfoId: String,
        private val afterVote: Boolean
    ) : Callback<MelribexCgmInfoVoteData> {
        override fun onResponse(call: Call<MelribexCgmInfoVoteData>?, response: Response<MelribexCgmInfoVoteData>) {
            val data = response.body()
            if (data == null) {
                fragment.isCgmLoading = false
                return
            }
            Thread(VoteLoadRunnable(cgmInfoId, data, this, afterVote)).start()
        }

        override fun onFailure(call: Call<MelribexCgmInfoVoteData>?, t: Throwable?) {
            fragment.isCgmLoading = false
        }
    }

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
