/*
 * Runs the screen where the user enters a route start, goal, via point or spot, offering either a
 * suggestion list (mode 0) or a tab pager (mode 1) under a text field placed in the action bar.
 * onCreate reads the caller's extras into target, pageType, conditions, requestCode and
 * isCurrentLocation, then builds the input field, buttons and pager. A picked station arrives as a
 * StationDataHolder event through onEventMainThread, is re-searched by name if it has no ID, and
 * is handed back through setStation and finishWithResult. In the current-location flow,
 * navigateToRoute starts Transit directly instead of returning a result. The station, mode and
 * logTracker fields are shared by these paths, and the logTracker must be rebuilt by
 * createLogTracker whenever mode or tab changes, before sendPageLog runs.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import app.ads.measurement.ScreenLogger
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.core.view.ViewCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.media3.common.MediaCallback
import androidx.work.impl.model.n0_2 as NluInputHandler
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import app.dialogs.DialogHelper
import app.model.NamedValuesHolder
import app.model.StationDataHolder
import eventbus.EventBus as EventDispatcher
import app.ui.handlers.PagerCallback
import app.subscription.JobTracker
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.VoiceSearchLauncher
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import app.databinding.InputSuggestTabsBinding
import jp.co.weltalin.android.apps.transit.ui.adapter.InputPagerAdapter
import jp.co.weltalin.android.apps.transit.ui.adapter.InputSuggestListAdapter
import jp.co.weltalin.android.apps.transit.ui.view.custom.AutoCompleteSuggestTextView
import jp.co.weltalin.android.apps.transit.ui.view.input.InputSuggestView
import jp.co.weltalin.android.apps.transit.ui.viewmodel.UserAddressViewModel
import jp.co.weltalin.android.apps.transit.util.AppUtil
import jp.co.weltalin.android.apps.transit.util.FetchUserAddressUseCase
import jp.co.weltalin.android.apps.transit.util.HomeOrWorkSuggestType
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.MicrophonePermissionUtil
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.TextUtil
import jp.co.weltalin.android.customlog.CustomLogAnalytics
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import app.mimelia.PageViewParam
import app.navi.support.ApiRequest
import java.io.Serializable
import java.util.Arrays
import java.util.Calendar
import java.util.concurrent.CountDownLatch

/**
 * 経路検索の行き先、出発地、経由地入力画面。
 */
class InputActivity : InputHiltActivity(), InputSuggestView.SuggestListener {
    // 入力種別
    enum class InputType {
        Address,
        Bus,
        Station,
        Spot,
    }

    /**
     * Chooses the tab set and the log page names. SPOT_SEARCH uses the spot tab order. SPOT_ONLY
     * hides the tab bar. NO_SPOT leaves the spot type out of suggest-result logs. Both SPOT_SEARCH
     * and SPOT_ONLY turn on saveSpotSearchHistory. Only ALL looks up home or work addresses for
     * matching keywords.
     */
    enum class PageType {
        ALL,
        NO_SPOT,
        SPOT_SEARCH,
        SPOT_ONLY,
    }

    /**
     * addressUseCase on this view model is used only by searchSuggestions, to fetch the registered
     * home or work address.
     */
    private val viewModel: UserAddressViewModel by viewModels(factoryProducer = InputViewModelFactoryProducer(0))

    /**
     * Found inside the action bar custom view in onCreate, so it stays null when there is no
     * support action bar; every use here goes through a null check or a safe call.
     */
    var inputTextView: AutoCompleteSuggestTextView? = null
    var deleteButton: ImageButton? = null
    var voiceButton: ImageButton? = null
    private var searchIcon: ImageView? = null
    /**
     * Assigned in onCreate and handed out by getTouchListener; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTouchListener: InputActivityTouchListener
    private lateinit var mFragmentManager: FragmentManager
    lateinit var mBinding: InputSuggestTabsBinding
    /**
     * Assigned only when onEventMainThread re-searches a station that has no ID, with a new
     * registry each time; onStop checks isInitialized before cancelling its calls.
     */
    private lateinit var mCallManager: CallRegistry
    lateinit var mInflater: LayoutInflater
    /**
     * Holds the last viewed tab index per target; it is read in onCreate and written in onPause,
     * both only when hasInput is true.
     */
    private lateinit var mPreferences: SharedPreferences
    private lateinit var mImm: InputMethodManager
    /**
     * True for SPOT_SEARCH and SPOT_ONLY; sent back to the caller under
     * key_save_spot_search_history with free-word results and with suggestion picks made in mode
     * 0.
     */
    private var saveSpotSearchHistory = false
    lateinit var mAdapter: InputPagerAdapter

    // 音声入力ヘルパー
    private lateinit var voiceSearchHelper: VoiceSearchLauncher

    // インテントで受け取る検索条件
    var conditions: ConditionData? = null
    /**
     * The caller's code from the key_req_code extra, defaulting to 0; hasInput compares it with
     * two resource codes.
     */
    private var requestCode = 0
    /**
     * When true and a station is set, the screen routes from the current location through
     * navigateToRoute instead of returning a plain result.
     */
    private var isCurrentLocation = false
    /**
     * Last value from LocationPermission.handleLocationSetting. Only 0 lets navigateToRoute go on,
     * and -2 combined with disabled location makes onResume close the screen. It is kept across
     * recreation under KEY_LOCATION_SETTING.
     */
    var locationSetting = 0
    /**
     * The JVM name keeps this setter from clashing with the setStation(StationData) method below,
     * which has the same signature. The value is set by setStation or finishWithResult and
     * restored from saved state.
     */
    @set:JvmName("setStationValue")
    var station: StationData? = null
    /**
     * The text that was in the field before the last setInputText replaced it; finishWithResult
     * logs it as inpname and typecnt, falling back to the current text when it is still null.
     */
    private var savedInputText: String? = null

    /** The text in the input field; setting it replaces what was typed. */
    var inputText: String
        get() = inputTextView?.text?.toString() ?: ""
        /**
         * Renamed on the JVM because fun setInputText(String) below would otherwise have the same
         * signature as this property setter.
         */
        @JvmName("setInputTextValue")
        set(value) {
            inputTextView?.setText(value)
        }

    /**
     * Lets onResume send the page log only on the first resume of this instance.
     */
    private var hasLoaded = false

    /**
     * Null until createLogTracker runs in onCreate, then replaced each time the mode changes
     * through switchMode; all logging goes through safe calls on it.
     */
    var logTracker: ScreenLogger? = null
    /**
     * Passed to LocationPermission.requestLocation on every onResume.
     */
    private val resultCallback = JobTracker()
    /**
     * Read from the key_page_type extra in onCreate, falling back to ALL when the extra is missing
     * or of another type.
     */
    var pageType = PageType.ALL
        private set
    /**
     * Compared with the history-type string resources to tell start, goal, spot or via. It stays
     * empty if the intent carries no target.
     */
    var target: String = ""

    // 表示モード。
    // 0=入力候補モード、1=タブ表示モード
    private var mode = 1

    /**
     * Builds the launch intent under the same keys that onCreate reads back. The hint is shown
     * only if it is non-empty, and a null target leaves the activity's target empty.
     */
    object IntentBuilder {
        fun createIntent(
            context: Context,
            target: String?,
            pageType: PageType,
            data: ConditionData?,
            hint: String,
            requestCode: Int,
            isCurrentLocation: Boolean,
        ): Intent {
            return Intent(context, InputActivity::class.java).apply {
                putExtra(ResourceTimeUtils.getStringRes(R.string.key_target), target)
                putExtra(ResourceTimeUtils.getStringRes(R.string.key_page_type), pageType)
                putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_conditions), data)
                putExtra(ResourceTimeUtils.getStringRes(R.string.key_search_hint), hint)
                putExtra(ResourceTimeUtils.getStringRes(R.string.key_current), isCurrentLocation)
                putExtra(ResourceTimeUtils.getStringRes(R.string.key_req_code), requestCode)
            }
        }
    }

    /**
     * Forwards the suggestion tap to the click log with position "0"; it does nothing while
     * logTracker is null.
     */
    override fun sendSuggestSelectLog(
        type: String?,
        slk: String,
    ) {
        logTracker?.logClick(type, slk, "0")
    }

    /**
     * Every exit path of the screen calls finish, so the soft keyboard is hidden before the
     * activity goes away.
     */
    override fun finish() {
        hideKeyboard()
        super.finish()
    }

    /**
     * Does nothing when the mode is unchanged. Mode 0 shows the suggest view and hides the current
     * page's menu; mode 1 does the reverse. The log tracker is then rebuilt and a page view sent,
     * because the page name depends on the mode. For example, switchMode(0) with pageType ALL logs
     * inputSearchAssist.
     */
    fun switchMode(newMode: Int) {
        if (mode == newMode) {
            return
        }
        mode = newMode
        if (newMode == 0) {
            mBinding.suggestView.visibility = View.VISIBLE
            mBinding.container.visibility = View.GONE
            mAdapter.getItem(mBinding.viewPager.currentItem).setMenuVisibility(false)
        } else {
            mBinding.suggestView.visibility = View.GONE
            mBinding.container.visibility = View.VISIBLE
            mAdapter.getItem(mBinding.viewPager.currentItem).setMenuVisibility(true)
        }
        createLogTracker()
        sendPageLog()
    }

    /**
     * In tab mode the current pager index is looked up in spotTabs for SPOT_SEARCH and in
     * defaultTabs otherwise. For example, ALL on the STATION tab gives inputSearchRegst, and
     * SPOT_SEARCH on HISTORY gives inputSptsrHistory. SPOT_ONLY differs from ALL only on the
     * HISTORY tab and in assist mode.
     */
    fun createLogTracker() {
        val isSpotSearch = pageType === PageType.SPOT_SEARCH
        val isSpotOnly = pageType == PageType.SPOT_ONLY
        val pageViewParam: PageViewParam
        pageViewParam = if (mode == 1) { // タブログ
            val tabsOrder = if (isSpotSearch) InputPagerAdapter.spotTabs else InputPagerAdapter.defaultTabs
            val tabType = tabsOrder[mBinding.viewPager.currentItem]
            when (tabType) {
                InputPagerAdapter.TabType.HISTORY -> {
                    if (isSpotSearch) PageViewParam.inputSptsrHistory else if (isSpotOnly) PageViewParam.inputRegsptsrHistory else PageViewParam.inputSearchHistory
                }
                InputPagerAdapter.TabType.LOCATION -> {
                    if (isSpotSearch) PageViewParam.inputSptsrNear else PageViewParam.inputSearchNear
                }
                InputPagerAdapter.TabType.HOME ->
                    PageViewParam.inputSearchRegspot
                InputPagerAdapter.TabType.STATION -> {
                    if (isSpotSearch) PageViewParam.inputSptsrRegst else PageViewParam.inputSearchRegst
                }
                InputPagerAdapter.TabType.BUS -> {
                    if (isSpotSearch) PageViewParam.inputSptsrRegbs else PageViewParam.inputSearchRegbs
                }
                InputPagerAdapter.TabType.SPOT -> {
                    if (isSpotSearch) PageViewParam.inputSptsrRegspot else PageViewParam.inputSearchRegspotSecond
                }
            }
        } else { // 入力補助ログ
            if (isSpotSearch) PageViewParam.inputSptsrAssist else if (isSpotOnly) PageViewParam.inputRegsptsrAssist else PageViewParam.inputSearchAssist
        }
        logTracker = ScreenLogger(this, pageViewParam)
    }

    fun getTouchListener(): View.OnTouchListener {
        return mTouchListener
    }

    /**
     * voiceSearchHelper is lateinit and exists only for start or goal targets, so this must not
     * run for other targets.
     */
    fun startVoiceInput() {
        if (!voiceSearchHelper.voiceScreen.recognizer.isAvailable()) {
            voiceSearchHelper.startVoiceSearch(voiceButton)
        }
    }

    /**
     * Needs the input view's window token, so it does nothing when the field was never created.
     */
    fun hideKeyboard() {
        inputTextView?.let {
            mImm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Handles three child results. An address pick from PrefectureListActivity passes its
     * conditions, target and station on to the caller and closes. A return from the app settings
     * screen replays permission handling. A free-word pick returns the station with its address
     * and the spot-history flag.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == ResourceTimeUtils.getInteger(R.integer.req_code_for_address)) {
            if (RESULT_OK == resultCode && intent != null) {
                val serializable: Serializable? = intent.getSerializableExtra(getString(R.string.key_search_conditions))
                if (serializable != null) {
                    conditions = serializable as ConditionData
                    // 駅とその対象(起点/経由地/目的地)を返す。
                    val selectedStation =
                        intent.getSerializableExtra(
                            getString(R.string.key_station),
                        ) as StationData
                    // The target is taken from the child's result intent, not from this activity's
                    // own field.
                    val target = intent.getStringExtra(getString(R.string.key_target))
                    val resultIntent = Intent()
                    resultIntent.putExtra(getString(R.string.key_search_conditions), conditions)
                    resultIntent.putExtra(getString(R.string.key_target), target)
                    resultIntent.putExtra(getString(R.string.key_station), selectedStation)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
            }
        } else if (requestCode == ResourceTimeUtils.getInteger(R.integer.req_code_for_application_setting)) {
            // Replays with request code 1 and empty arrays. Unless the current-location flow
            // applies, this falls through to posting a NamedValuesHolder with index 1.
            onRequestPermissionsResult(1, arrayOf<String>(), intArrayOf())
        } else if (requestCode == ResourceTimeUtils.getInteger(R.integer.req_code_for_free_word)) {
            if (intent != null) { // 自由文入力から駅を選択して戻ってきた。
                val station = intent.getSerializableExtra(getString(R.string.key_station))
                if (station != null) {
                    val i = Intent()
                    i.putExtra(
                        getString(R.string.key_station),
                        station,
                    )
                    // The station's address goes out separately under key_current_address.
                    i.putExtra(getString(R.string.key_current_address), (station as StationData?)!!.address)
                    i.putExtra(getString(R.string.key_target), target)
                    i.putExtra(getString(R.string.key_save_spot_search_history), saveSpotSearchHistory)
                    setResult(RESULT_OK, i)
                    finish()
                }
            }
        }
    }

    /**
     * Steps run in order. The binding is set first, saved state is restored, the event bus is
     * registered, intent extras are read, then the input field, buttons, voice helper and pager
     * are built. createLogTracker must come after the saved tab index is applied, because it reads
     * viewPager.currentItem.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_input)
        mInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mImm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        mPreferences = getSharedPreferences(getString(R.string.shared_preferences_name), MODE_PRIVATE)
        if (savedInstanceState != null) {
            // Restores the location-setting state and the chosen station, so the current-location
            // flow can continue after the activity is recreated.
            locationSetting = savedInstanceState.getInt("KEY_LOCATION_SETTING")
            station = savedInstanceState.getSerializable("result") as StationData?
        }
        EventDispatcher.getInstance().register(this, false)
        val intent = intent
        conditions = intent.getSerializableExtra(getString(R.string.key_search_conditions)) as ConditionData?
        requestCode = intent.getIntExtra(getString(R.string.key_req_code), 0)
        pageType = (intent.getSerializableExtra(getString(R.string.key_page_type)) as? PageType) ?: PageType.ALL
        target = intent.getStringExtra(getString(R.string.key_target)) ?: target
        isCurrentLocation = intent.getBooleanExtra(getString(R.string.key_current), false)
        // Spot searches record spot search history; every other page type does not.
        saveSpotSearchHistory = pageType == PageType.SPOT_SEARCH || pageType == PageType.SPOT_ONLY

        // ヘッダ部テキストボックス
        setSupportActionBar(mBinding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(true)
            // ORs in DISPLAY_SHOW_CUSTOM so the home-as-up and title options set just above are
            // kept.
            actionBar.setDisplayOptions(actionBar.displayOptions or ActionBar.DISPLAY_SHOW_CUSTOM)
            actionBar.setCustomView(
                mInflater.inflate(R.layout.menu_input_text, null),
                ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
            )
            val customView = actionBar.customView as LinearLayout
            inputTextView = customView.findViewById(R.id.input_text)
            deleteButton = customView.findViewById(R.id.delete_text)
            voiceButton = customView.findViewById(R.id.voice_btn)
            searchIcon = customView.findViewById(R.id.search_icon)
            val inputFinish = customView.findViewById<Button>(R.id.inputFinish)
            inputFinish.visibility = View.GONE
        }
        inputTextView?.let {
            it.requestFocus()
            // Keeps the keyboard open when the screen appears, together with requesting focus on
            // the field.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

            val hint = intent.getStringExtra(getString(R.string.key_search_hint))
            if (!TextUtils.isEmpty(hint)) {
                it.hint = hint
            }

            // 結果数を設定
            it.setResultNum(RESULT_COUNTS)
            it.setMode(3)

            // 右下の決定ボタン(改行)を設定
            it.imeOptions = EditorInfo.IME_ACTION_DONE

            // 入力文字数制限
            val filters = it.filters
            // Adds the length limit after any filters the view already has, instead of replacing
            // them. For example, with one existing filter the copy has size 2 and the limit goes
            // in index 1.
            val filter: InputFilter = InputFilter.LengthFilter(ResourceTimeUtils.getInteger(R.integer.suggest_input_max_length))
            val newFilters: Array<InputFilter?> = Arrays.copyOf(filters, filters.size + 1)
            newFilters[newFilters.size - 1] = filter
            it.setFilters(newFilters)
        }
        deleteButton?.visibility = View.GONE
        // Voice input is offered only for start and goal targets, so via and spot inputs never
        // show the mic button.
        voiceButton?.visibility = if (isVoiceInputEnabled()) View.VISIBLE else View.GONE
        searchIcon?.visibility = View.VISIBLE
        mTouchListener = InputActivityTouchListener(this)
        deleteButton?.setOnClickListener(ClickHandler(this, 0))
        if (isVoiceInputEnabled()) {
            voiceButton?.setOnClickListener(ActionClickListener(this, 0))
            voiceSearchHelper =
                VoiceSearchLauncher(
                    this,
                    getString(R.string.yjvoice_appname),
                    AppUtil.getVersionName(this),
                    arrayListOf(*resources.getStringArray(R.array.label_voice_prompt)),
                    resources.getString(R.string.label_voice_placeholder_text_pattern1),
                    logTracker,
                    NluInputHandler(this, 1) as (String) -> Unit,
                    InputActivityNoopInvoker(),
                )
        }
        if (inputTextView != null) {
            // Suggestion callbacks and the IME done action are wired only when the field exists.
            inputTextView!!.suggestListener = SuggestListener(inputTextView!!, this)
            inputTextView!!.setOnEditorActionListener(InputEditorActionListener(this))
        }

        // タブを設定する。
        mFragmentManager = supportFragmentManager
        // The adapter receives the page type, target and conditions, so the tabs depend on how the
        // screen was launched.
        val pagerAdapter = InputPagerAdapter(mFragmentManager, pageType, target, conditions, PagerCallback(this, 1))
        this.mAdapter = pagerAdapter
        mBinding.viewPager.adapter = pagerAdapter

        // Reopens the tab last viewed for this target, only for the two hasInput request codes.
        // The preference key is chosen by target; for example, a goal target reads
        // prefs_input_type_goal, and an unmatched target falls back to the via key with a default
        // of 0.
        if (hasInput) {
            mBinding.viewPager.currentItem =
                mPreferences.getInt(
                    getString(
                        if (target == getString(R.string.value_history_type_start)) {
                            R.string.prefs_input_type_start
                        } else if (target == getString(R.string.value_history_type_goal)) {
                            R.string.prefs_input_type_goal
                        } else if (target == getString(R.string.value_history_type_spot)) {
                            R.string.prefs_input_type_spot
                        } else {
                            R.string.prefs_input_type_via
                        },
                    ),
                    0,
                )
        }
        createLogTracker()

        // Posted so the tab setup runs after the tab layout has been attached and laid out.
        mBinding.tabLayout.post(
            InputTabSetupRunnable(
                mBinding,
                this,
            ),
        )

        // 計画駅一覧の場合はタブを表示しない。
        if (pageType == PageType.SPOT_ONLY) {
            mBinding.tabLayout.visibility = View.GONE
        }

        // Registered last, after the initial tab has been applied.
        mBinding.viewPager.addOnPageChangeListener(InputPageChangeListener(mBinding, this))
    }

    /**
     * Balances the register call in onCreate, so the destroyed activity no longer gets events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventDispatcher.getInstance().unregister(this)
    }

    // region eventbus
    fun onEventMainThread(holder: StationDataHolder) {
        val stationData = holder.station ?: // 駅未指定の場合は住所選択画面へ
            return startActivityForResult(
                Intent(this, PrefectureListActivity::class.java).apply {
                    putExtra(getString(R.string.key_search_conditions), conditions)
                    putExtra(getString(R.string.key_target), target)
                },
                ResourceTimeUtils.getInteger(R.integer.req_code_for_address),
            )
        if (stationData.type == 1 || stationData.type == 2) {
            val yomi = stationData.id
            if (yomi == null || yomi.length == 0) {
                // IDが未設定の駅/バスは名称で検索し直す。
                mCallManager = CallRegistry()
                val poiSearch = PoiSearch()
                val call =
                    (
                        if (stationData.type == 2) {
                            poiSearch.searchStationExact(
                                stationData.name,
                            )
                        } else {
                            poiSearch.searchStationDetail(stationData.name)
                        }
                        )
                call.enqueue(CallbackWrapper(PoiSearchCallback(poiSearch, stationData, this)))
                // Registered so that onStop can cancel the request if the screen stops before it
                // returns.
                mCallManager.calls.add(call)
                return
            }
        }
        if (holder.endIndex > 0) {
            setStation(stationData)
            finishWithResult(holder.startIndex, holder.endIndex)
        } else {
            setStation(stationData)
            finishWithResult(-1, -1)
        }
    }
    // endregion
    // region activity lifecycle
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        // キーボードを閉じる
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent()
            hideKeyboard()
            conditions?.let { conditions ->
                intent.putExtra(getString(R.string.key_search_conditions), conditions)
            }
            setResult(RESULT_CANCELED, intent)
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button logs a header close click only in suggest mode with hasInput, matching
            // the link module that sendPageLog registers.
            android.R.id.home -> {
                if (canSendLog()) {
                    logTracker?.logClick("header", "close", "0")
                }
                finish()
                true
            }
            else -> false
        }
    }

    /**
     * Releases the voice banner, then saves the current tab under the per-target key that onCreate
     * reads.
     */
    override fun onPause() {
        super.onPause()
        if (isVoiceInputEnabled()) {
            voiceSearchHelper.voiceScreen.releaseBanner()
        }
        if (hasInput) {
            // 現在表示されているタブ位置を保存。次の表示時にはここから表示する
            mPreferences.edit().putInt(
                getString(
                    if (target == getString(R.string.value_history_type_start)) {
                        R.string.prefs_input_type_start
                    } else if (target == getString(R.string.value_history_type_goal)) {
                        R.string.prefs_input_type_goal
                    } else if (target == getString(R.string.value_history_type_spot)) {
                        R.string.prefs_input_type_spot
                    } else {
                        R.string.prefs_input_type_via
                    },
                ),
                mBinding.viewPager.currentItem,
            ).apply()
        }
    }

    /**
     * Code 2 starts voice input once the microphone is granted. The current-location flow routes
     * or closes. Code 13 asks again whenever location is still missing. Code 14 asks again only
     * when location is missing and no rationale should be shown. In every remaining case a
     * NamedValuesHolder is posted; its index is the request code, except that 13 and 14 become 1
     * once they get through.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var eventIndex = requestCode
        if (requestCode == 2) {
            if (MicrophonePermissionUtil.isRecordAudioPermissionGranted(
                    permissions,
                    grantResults,
                )
            ) {
                startVoiceInput()
            }
            return
        } else if (isCurrentLocation && station != null) {
            if (LocationPermission.hasLocationPermission(this)) {
                navigateToRoute()
            } else {
                finish()
            }
            return
        } else if (requestCode == 13) {
            if (!LocationPermission.hasLocationPermission(this)) {
                LocationPermission.requestLocationPermission(this, null)
                return
            }
            eventIndex = 1
        } else if (requestCode == 14) {
            if (!LocationPermission.hasLocationPermission(this) &&
                !LocationPermission.shouldShowRationale(this)
            ) {
                LocationPermission.requestLocationPermission(this, null)
                return
            }
            eventIndex = 1
        }
        val event = NamedValuesHolder()
        event.index = eventIndex
        event.names = permissions
        event.values = grantResults
        EventDispatcher.getInstance().post(event)
    }

    /**
     * The page log is sent only on the first resume. In the current-location flow, location that
     * was left disabled after a -2 setting closes the screen. Otherwise the setting check runs
     * again and routing starts when it returns 0.
     */
    override fun onResume() {
        super.onResume()

        if (!hasLoaded) {
            hasLoaded = true
            sendPageLog()
        }
        // The latch is shared by all instances; once it has counted down, a new one is made so
        // each resume starts with an open latch.
        if (resumeLatch.count == 0L) {
            resumeLatch = CountDownLatch(1)
        }
        LocationPermission.requestLocation(this, true, true, resultCallback, LocationObserver2(this))
        if (isCurrentLocation && station != null) {
            if (locationSetting == -2 &&
                !LocationPermission.isEnabled()
            ) {
                finish()
            } else {
                locationSetting =
                    LocationPermission.handleLocationSetting(
                        this,
                        ViewCallback(this),
                    )
                if (locationSetting == 0) {
                    navigateToRoute()
                }
            }
        }
    }

    /**
     * The station is saved only in the current-location flow, the only flow that needs it after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt("KEY_LOCATION_SETTING", locationSetting)
        if (isCurrentLocation) {
            outState.putSerializable("result", station)
        }
    }

    override fun onStart() {
        super.onStart()
        ScreenLogger.logSessionStart(this, intent)
    }

    /**
     * Cancels pending station re-searches only if one was ever started, then reports the session
     * as inactive.
     */
    override fun onStop() {
        super.onStop()

        // 通信中の処理をキャンセル
        if (::mCallManager.isInitialized) {
            mCallManager.cancelAll()
        }
        CustomLogAnalytics.sessionInactive(
            this,
            "app",
            ScreenLogger.getPreinType(this),
        )
    }

    // endregion
    private val hasInput: Boolean
        get() =
            requestCode == ResourceTimeUtils.getInteger(R.integer.req_code_for_input_search_from_top) ||
                requestCode == ResourceTimeUtils.getInteger(R.integer.req_code_for_spot_search)

    fun isVoiceInputEnabled(): Boolean {
        return target == getString(R.string.value_history_type_start) ||
            target == getString(R.string.value_history_type_goal)
    }

    /**
     * Does nothing without a station or unless handleLocationSetting returns 0. Otherwise a cached
     * ApiRequest resolves the current location, and its listener builds the route conditions,
     * starts Transit and closes this screen.
     */
    private fun navigateToRoute() {
        if (station == null) {
            return
        }
        locationSetting =
            LocationPermission.handleLocationSetting(
                this,
                MediaCallback(this),
            )
        if (locationSetting != 0) {
            return
        }
        val apiRequest =
            ApiRequest(
                this,
                object : ApiRequest.ApiResponseListener {
                    override fun onCurrentLocation(
                        bundle: Bundle,
                        sType: String,
                    ) {
                        // 保存されている検索条件を読み込む
                        val sp =
                            getSharedPreferences(
                                "condition",
                                MODE_PRIVATE,
                            )
                        // Saved conditions are a "key=value&key=value" string; keys that match
                        // none of the resource keys are ignored.
                        val condstr = sp.getString("condition_key", null)
                        var cond: ConditionData? = null
                        if (condstr != null && condstr != "") {
                            // 条件オブジェクト作成
                            val c = ConditionData()
                            val params = condstr.split("&".toRegex())
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            // Trailing empty pieces are dropped, so a string of only "&&" leaves
                            // no pieces, cond stays null and fresh default conditions are used.
                            if (params.size >= 1) {
                                for (param in params) {
                                    val keyindex = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    // A piece without a value, such as "abc", splits into one part
                                    // and is skipped.
                                    if (keyindex.size < 2) {
                                        continue
                                    }
                                    if (keyindex[0] == getString(R.string.key_condition_use_toll_express)) {
                                        c.superExpress = java.lang.Boolean.parseBoolean(keyindex[1])
                                    } else if (keyindex[0] == getString(R.string.key_condition_use_bullet_train)) {
                                        c.express = java.lang.Boolean.parseBoolean(keyindex[1])
                                    } else if (keyindex[0] == getString(R.string.key_condition_use_airplane)) {
                                        c.airplane = java.lang.Boolean.parseBoolean(keyindex[1])
                                    } else if (keyindex[0] == getString(R.string.key_condition_use_expressway_bus)) {
                                        c.highwayBus = java.lang.Boolean.parseBoolean(keyindex[1])
                                    } else if (keyindex[0] == getString(R.string.key_condition_use_route_bus)) {
                                        c.localBus = java.lang.Boolean.parseBoolean(keyindex[1])
                                    } else if (keyindex[0] == getString(R.string.key_condition_use_ferry)) {
                                        c.ferry = java.lang.Boolean.parseBoolean(keyindex[1])
                                    } else if (keyindex[0] == getString(R.string.key_condition_walk_speed)) {
                                        // The walk-speed key sets both speeds; a later total-navi
                                        // key overrides only the total-navi speed.
                                        c.walkSpeed = keyindex[1].toInt()
                                        c.totalNaviWalkSpeed = keyindex[1].toInt()
                                    } else if (keyindex[0] == getString(R.string.key_condition_total_navi_walk_speed)) {
                                        c.totalNaviWalkSpeed = keyindex[1].toInt()
                                    } else if (keyindex[0] == getString(R.string.key_condition_seat_kind)) {
                                        c.seatKind = keyindex[1].toInt()
                                    } else if (keyindex[0] == getString(R.string.key_condition_ticket)) {
                                        c.ticket = keyindex[1]
                                    } else if (keyindex[0] == getString(R.string.key_condition_direct_search)) {
                                        c.directSearchType = keyindex[1].toInt()
                                    } else if (keyindex[0] == getString(R.string.key_condition_userpass)) {
                                        c.userPass = keyindex[1].toInt()
                                    } else if (keyindex[0] == getString(R.string.key_condition_express_ticket_jrc)) {
                                        c.jrcTicketType = keyindex[1].toInt()
                                    } else if (keyindex[0] == getString(R.string.key_condition_express_ticket_jre)) {
                                        c.jreTicketType = keyindex[1].toInt()
                                    }
                                }
                                cond = c
                            }
                        }
                        if (cond == null) {
                            cond = ConditionData()
                        }
                        // 起点は現在地を設定
                        cond.startName = bundle.getString(getString(R.string.key_current_address))
                        cond.startLat = bundle.getString(getString(R.string.key_current_lat))
                        cond.startLon = bundle.getString(getString(R.string.key_current_lon))
                        if (station != null) {
                            // The goal code is set only when the station has a non-empty ID; the
                            // goal name is always copied.
                            if (!TextUtils.isEmpty(station!!.id)) {
                                cond.goalCode = station!!.id
                            }
                            cond.goalName = station!!.name
                        }
                        // 現在日時
                        cond.afterFinal = false
                        val now = Calendar.getInstance()
                        cond.year = now[Calendar.YEAR]
                        // Calendar.MONTH is zero-based, so March is stored as 2 + 1 = 3.
                        cond.month = now[Calendar.MONTH] + 1
                        cond.day = now[Calendar.DATE]
                        cond.hour = now[Calendar.HOUR_OF_DAY]
                        cond.minite = now[Calendar.MINUTE]
                        val intent = Intent(this@InputActivity, Transit::class.java)
                        intent.putExtra(getString(R.string.key_search_conditions), cond)
                        // Fragment id 3 tells Transit which screen to open with these conditions.
                        intent.putExtra("key_fragment_id", 3)
                        startActivity(intent)
                        finish()
                    }

                    override fun onApiError(
                        sType: String,
                        sMessage: String,
                    ) { // エラー
                        // API errors and failures only show a dialog; the screen stays open and no
                        // result is set.
                        DialogHelper.showMessageDialog(
                            this@InputActivity,
                            sMessage,
                            getString(R.string.err_msg_title_api),
                            null,
                        )
                    }

                    override fun onApiFailure(
                        sType: String,
                        sMessage: String,
                    ) { // 失敗
                        DialogHelper.showMessageDialog(
                            this@InputActivity,
                            sMessage,
                            getString(R.string.err_msg_title_api),
                            null,
                        )
                    }
                },
            )
        apiRequest.isEnableCache = true
        apiRequest.execute()
    }

    // 入力内容と選択された駅情報を呼び出し元に返して終了する。
    fun finishWithResult(
        overRank: Int,
        ctgrRank: Int,
    ) {
        val intent = Intent()
        val currentInput = inputTextView?.text.toString()
        hideKeyboard()
        intent.putExtra(getString(R.string.key_target), target)
        var hasSelected = false
        if (station?.name == currentInput) { // Suggestから検索する場合、選択した駅の情報をそのまま渡す。
            hasSelected = true
            intent.putExtra(getString(R.string.key_station), station)
            if (mode == 0) {
                intent.putExtra(getString(R.string.key_current_address), station?.address)
                intent.putExtra(
                    getString(R.string.key_save_spot_search_history),
                    saveSpotSearchHistory,
                )
            }
        } else { // 入力された文字列を駅名として扱う
            val normalizedName = TextUtil.trimWhitespace(currentInput)
            // Text that is empty after trimming sends no station extra, so the caller receives
            // only the target and conditions.
            if (!TextUtils.isEmpty(normalizedName)) {
                station = StationData().apply {
                    setName(normalizedName)
                }
                intent.putExtra(getString(R.string.key_station), station)
            }
        }
        intent.putExtra(getString(R.string.key_search_conditions), conditions)

        // 現在地経路
        if (isCurrentLocation) {
            navigateToRoute()
            return
        }

        if (logTracker != null && canSendLog()) {
            val properties =
                hashMapOf(
                    "asst_tap" to if (hasSelected) "1" else "0",
            )
            if (savedInputText == null) {
                savedInputText = inputTextView?.text?.toString()
            }
            if (savedInputText != null) {
                properties["inpname"] = savedInputText!!
                properties["typecnt"] = savedInputText!!.length.toString()
            }
            if (hasSelected) {
                if (station != null) {
                    properties["selctspt"] = station!!.name
                    properties["category"] =
                        when (station!!.type) {
                            1 -> "0"
                            2 -> "1"
                            else -> "2"
                        }
                }
                properties["overrank"] = overRank.toString()
                properties["ctgrrank"] = ctgrRank.toString()
            }
            logTracker?.logEvent("asstuse", properties)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Assist logs are sent only in suggest mode and for the hasInput request codes.
     */
    private fun canSendLog(): Boolean {
        return hasInput && mode == 0
    }

    /**
     * A page view is always sent. In suggest mode with hasInput a view log also goes out, with
     * boxtype dpt, arv or pas; boxtype is left out for spot targets. The header close link module
     * is attached as well.
     */
    fun sendPageLog() {
        logTracker?.let { logTracker ->
            logTracker.logPageView()
            if (canSendLog()) {
                val properties = hashMapOf<String, String>()
                if (target != getString(R.string.value_history_type_spot)) {
                    properties["boxtype"] =
                        when (target) {
                            getString(R.string.value_history_type_start) -> "dpt"
                            getString(R.string.value_history_type_goal) -> "arv"
                            else -> "pas"
                        }
                }
                logTracker.logView(
                    properties,
                    CustomLogList<CustomLogMap>().also {
                        ScreenLogger.addLinkModules("header", arrayOf("close"), intArrayOf(0), null, it)
                    },
                )
            }
        }
    }

    /**
     * Stores the station and puts its name in the field, which also records the previous text in
     * savedInputText.
     */
    fun setStation(newStation: StationData) {
        station = newStation.also {
            setInputText(it.name)
        }
    }

    /**
     * Saves the old text, then sets the new text with no adapter attached and clears
     * pendingSuggest before and after, so the change made here leaves no pending suggestion.
     * Afterwards the default adapter is put back, the delete button is shown only for non-empty
     * text, and the cursor moves to the end.
     */
    fun setInputText(newText: String) {
        inputTextView?.let { inputTextView ->
            savedInputText = inputTextView.text.toString()
            inputTextView.pendingSuggest = null
            inputTextView.setAdapter<InputSuggestListAdapter?>(null)
            inputTextView.setText(newText)
            inputTextView.pendingSuggest = null
            inputTextView.setAdapter(inputTextView.defaultAdapter)
            if (!TextUtils.isEmpty(newText)) {
                deleteButton?.visibility = View.VISIBLE
                voiceButton?.visibility = View.GONE
            } else {
                deleteButton?.visibility = View.GONE
                if (isVoiceInputEnabled()) {
                    voiceButton?.visibility = View.VISIBLE
                }
            }
            inputTextView.setSelection(inputTextView.text.length)
        }
    }

    companion object {
        /**
         * Result counts per section in the order Station, Bus, Spot, given to the input field
         * through setResultNum.
         */
        val RESULT_COUNTS =
            intArrayOf(
                InputSuggestListAdapter.SectionType.Station.itemCount,
                InputSuggestListAdapter.SectionType.Bus.itemCount,
                InputSuggestListAdapter.SectionType.Spot.itemCount,
            )
        /**
         * Shared by every instance as a companion field; onResume replaces it once its count
         * reaches 0.
         */
        var resumeLatch = CountDownLatch(1)

        // 音声入力の結果を出発地/目的地に反映して終了する。
        fun applyVoiceInput(
            self: InputActivity,
            text: String,
        ) {
            if (text.length == 0) {
                return
            }
            val (first, second) =
                VoiceSearchLauncher.splitVoiceResult(
                    text,
                    self.getString(R.string.label_voice_regex_pattern),
                    self.getString(R.string.label_voice_split),
                )
            val isStart = self.target == self.getString(R.string.value_history_type_start)
            if (first.length > 0) {
                if (second.length == 0) {
                    if (isStart) {
                        self.conditions?.startName = first
                        self.inputTextView?.setText(first)
                    } else {
                        self.conditions?.goalName = first
                        self.inputTextView?.setText(first)
                    }
                } else {
                    self.conditions?.clearQuery()
                    self.conditions?.startName = first
                    self.conditions?.goalName = second
                    if (isStart) {
                        self.inputTextView?.setText(first)
                    } else {
                        self.inputTextView?.setText(second)
                    }
                }
                self.finishWithResult(-1, -1)
            }
        }

        // サジェスト結果の種別ごとの有無をログ送信する。
        fun sendSuggestResultLog(
            self: InputActivity,
            result: ArrayList<StationData>?,
            pageType: PageType,
        ) {
            if (self.canSendLog()) {
                val logTracker = self.logTracker
                if (logTracker != null) {
                    val logList = CustomLogList<CustomLogMap>()
                    val hitTypes = ArrayList<String>()
                    val noHitTypes = ArrayList<String>()
                    if (result == null) {
                        if (pageType != PageType.NO_SPOT) {
                            noHitTypes.add("instttn")
                        }
                    } else {
                        if (hasStationType(result, 1)) {
                            hitTypes.add("station")
                        } else {
                            noHitTypes.add("station")
                        }
                        if (hasStationType(result, 2)) {
                            hitTypes.add("bus")
                        } else {
                            noHitTypes.add("bus")
                        }
                        if (pageType != PageType.NO_SPOT) {
                            if (hasStationType(result, 3)) {
                                hitTypes.add("instttn")
                            } else {
                                noHitTypes.add("instttn")
                            }
                        }
                    }
                    if (!hitTypes.isEmpty()) {
                        ScreenLogger.addLinkModules("addrsltl", hitTypes.toTypedArray(), IntArray(hitTypes.size), null, logList)
                    }
                    if (!noHitTypes.isEmpty()) {
                        ScreenLogger.addLinkModules("addrsltn", noHitTypes.toTypedArray(), IntArray(noHitTypes.size), null, logList)
                    }
                    if (!logList.isEmpty()) {
                        logTracker.logView(hashMapOf(), logList)
                    }
                }
            }
        }

        /**
         * Returns true as soon as an element has the given type; an empty list gives false.
         */
        fun hasStationType(
            result: ArrayList<StationData>?,
            type: Int,
        ): Boolean {
            return if (result == null || !result.isEmpty()) {
                for (data in result!!) {
                    if (data.type == type) {
                        return true
                    }
                }
                false
            } else {
                false
            }
        }

        /**
         * A home or work keyword on an ALL page first fetches the registered address, and
         * StationSelectCallback continues with the suggestion list. Every other case searches the
         * suggest view directly. The throwing branch cannot be reached, because homeWork is HOME
         * or WORK inside this branch.
         */
        fun searchSuggestions(
            self: InputActivity,
            result: ArrayList<StationData>?,
            isAutoSuggestion: Boolean,
            suggest: String,
        ) {
            var homeWork: HomeOrWorkSuggestType? = null
            if (HomeOrWorkSuggestType.HOME_KEYS.contains(suggest)) {
                homeWork = HomeOrWorkSuggestType.HOME
            } else if (HomeOrWorkSuggestType.WORK_KEYS.contains(suggest)) {
                homeWork = HomeOrWorkSuggestType.WORK
            }
            if (self.pageType === PageType.ALL && (homeWork === HomeOrWorkSuggestType.HOME || homeWork === HomeOrWorkSuggestType.WORK)) {
                // 自宅/勤務先の住所を取得する
                self.viewModel.addressUseCase.fetch(
                    self,
                    when (homeWork) {
                        HomeOrWorkSuggestType.HOME -> FetchUserAddressUseCase.UserAddressType.HOME
                        HomeOrWorkSuggestType.WORK -> FetchUserAddressUseCase.UserAddressType.WORK
                        else -> throw NoWhenBranchMatchedException()
                    },
                    StationSelectCallback(homeWork, self, result, suggest, isAutoSuggestion),
                )
            } else {
                self.mBinding.suggestView.search(
                    result,
                    null,
                    self.pageType,
                    suggest,
                    self,
                    isAutoSuggestion,
                    self.logTracker,
                )
            }
        }
    }
}
