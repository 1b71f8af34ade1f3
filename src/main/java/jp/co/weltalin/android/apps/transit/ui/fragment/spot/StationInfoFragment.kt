package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import ad.inline.player.PlaybackClickListener
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.measurement.ScreenLogger
import app.banner.BaseFragment
import app.databinding.ProgressBaseBinding
import app.databinding.StationInfoBinding
import app.mimelia.PageViewParam
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.util.FloatedSnackBar
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 駅・バス停の情報画面。引数 "station" の StationData を受け取り、駅検索で詳細を取り直して表示する。
 */
class StationInfoFragment : BaseFragment() {

    /** 画面の表示状態 */
    enum class StationInfoViewState { Loading, Success, Failure, NoStation }

    /** 表示する地点の種別 */
    enum class StationInfoViewType { Train, Bus, Flight }

    @JvmField
    var station: StationData? = null

    var viewType = StationInfoViewType.Train

    var logger: ScreenLogger? = null

    var condition: ConditionData? = null

    /** The route's edge when the page is opened from a route, else null (its train or bus for the timetable button). */
    var edge: Feature.RouteInfo.Edge? = null

    /** The day kind and the start time handed on to the timetable (key_kind, key_start_time). */
    var date: String? = null
    var startTime: String? = null

    @get:JvmName("getStationInfoBinding")
    lateinit var binding: StationInfoBinding

    val viewModel: SpotViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        station = arguments?.getSerializable("station") as? StationData
        viewType = if (station?.isTypeBus == true) StationInfoViewType.Bus else StationInfoViewType.Train
        logger = ScreenLogger(activity, PageViewParam.detailSpotStation)
        condition = ConditionData.loadSavedData()
        date = arguments?.getString(ResourceTimeUtils.getStringRes(R.string.key_kind))
        startTime = arguments?.getString(ResourceTimeUtils.getStringRes(R.string.key_start_time))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_station_info, container, false)
        binding.actionButton.setOnClickListener(PlaybackClickListener(this, 2))
        binding.stationDetailLayout.listener = StationInfoClickListener3(this)
        binding.headerView.listener = StationInfoButtonListener(this)
        binding.stationNearSpotLayout.addNearSpotItems(NearSpotClickListener3(this))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getStation()
    }

    override fun onDestroyView() {
        dismissProgressDialog()
        super.onDestroyView()
    }

    /** The error button's retry: fetches the station again. */
    fun observeStationInfo() {
        getStation()
    }

    /** 駅検索で表示中の駅の詳細を取得し、その状態を画面に反映する */
    fun getStation() {
        val producer = StationSearchProducer(station, station, viewModel)
        val handler = StationFetchResultHandler(this)
        callbackFlow { producer.produce(this) }
            .onEach(handler::handle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** 経路検索の到着地をこの駅にする */
    fun updateConditionGoal() {
        val cond = condition ?: return
        val data = station ?: return
        cond.goalName = data.name
        cond.goalLat = data.lat
        cond.goalLon = data.lon
        cond.goalCode = data.id
    }

    /** 取得した駅の名前・路線などを表示する */
    fun bindStationDetail() {
        dismissProgressDialog()
        binding.setViewState(StationInfoViewState.Success)
        binding.headerView.setTitle(station)
        binding.headerView.updateButtons(viewType, false, station)
        observeKeepState()
        binding.stationDetailLayout.updateDetails(station, viewType, SpotViewModel.CongestionState.CongestionNone)
    }

    /** Redraws the header's register button once the kept stations say whether this one is kept. */
    private fun observeKeepState() {
        val activity = activity ?: return
        viewModel.keepStateFlow(activity, station, viewType)
            .onEach { state ->
                if (state is SpotViewModel.ToggleState.ToggleChanged) {
                    binding.headerView.updateButtons(viewType, state.enabled, station)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** Shows the floating snackbar with the icon, the message and, when given, its action. */
    fun showTooltip(@DrawableRes iconResId: Int, message: String?, actionLabel: String?, action: (() -> Unit)?) {
        val context = context ?: return
        val snackBar = FloatedSnackBar(context, viewLifecycleOwner.lifecycle, 3000L)
        snackBar.message = message.orEmpty()
        snackBar.iconResId = iconResId
        if (actionLabel != null && !actionLabel.isBlank()) {
            snackBar.actionLabel = actionLabel
            snackBar.onActionClick = { action?.invoke() }
        }
        snackBar.show()
    }

    fun dismissProgressDialog() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
        progressDialog = null
    }

    /** Shows or hides the header's register button. */
    fun showRegisterButton(isShow: Boolean) {
        binding.root.findViewById<View>(R.id.station_header_register_button)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /** 路線コード(貨物駅のページに使う) */
    fun getLineCode(): String? = station?.railCode

    fun logEvent(category: String, element: String, state: String) {
        logger?.logClick(category, element, state)
    }

    /** モジュールのリンクを表示なしのログで送る */
    fun sendLog(category: String, modules: Array<String>, counts: IntArray) {
        val logger = logger ?: return
        val pvParam = CustomLogList<CustomLogMap>()
        ScreenLogger.addLinkModules(category, modules, counts, null, pvParam)
        logger.logNonePv(pvParam)
    }

    /** ページのパラメータ(key=value)を付けて表示ログを送る */
    fun sendPageParams(key: String, value: String) {
        logger?.logView(hashMapOf(key to value), null)
    }

    override fun getBinding(): ViewDataBinding? = if (::binding.isInitialized) binding else null

    override fun getScreenName() = "StationInfoF"

    override fun getCategory() = R.id.spot

    /** 駅検索中の進捗ダイアログ(ユーザーは閉じられない) */
    object ProgressDialogHelper {
        fun show(context: Context?) {
            if (context == null || progressDialog?.isShowing == true) return
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dialogBinding = ProgressBaseBinding.inflate(LayoutInflater.from(context)).apply {
                progressBar.indeterminateTintList = ColorStateList.valueOf(context.getColor(R.color.yj_transit_poi_end_blue_100))
            }
            dialog.setContentView(dialogBinding.root)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.show()
            progressDialog = dialog
        }
    }

    companion object {
        @JvmStatic
        var progressDialog: Dialog? = null

        @JvmStatic
        fun sendLog(fragment: StationInfoFragment, category: String, modules: Array<String>, counts: IntArray) {
            fragment.sendLog(category, modules, counts)
        }
    }
}
