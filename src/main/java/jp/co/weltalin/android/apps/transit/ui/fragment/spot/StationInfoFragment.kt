package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import ad.inline.player.PlaybackClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import app.ads.measurement.ScreenLogger
import app.banner.BaseFragment
import app.mimelia.PageViewParam
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.viewmodel.StationInfoViewModel
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import station.model.StationSearchResult
import viewmodels.ViewModelFactoryHelper

/**
 * 駅・バス停の情報画面。引数 "station" の StationData を受け取る。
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

    private var binding: ViewDataBinding? = null

    private val viewModel: StationInfoViewModel by viewModels {
        ViewModelFactoryHelper.getActivityFactory(requireActivity(), defaultViewModelProviderFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        station = arguments?.getSerializable("station") as? StationData
        viewType = if (station?.isTypeBus == true) StationInfoViewType.Bus else StationInfoViewType.Train
        logger = ScreenLogger(activity, PageViewParam.detailSpotStation)
        // The view model reads the station as JSON under its own key.
        station?.let { arguments?.putString("key_station_data", GsonProvider.gson.toJson(it)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_station_info, container, false)
        binding?.root?.findViewById<View>(R.id.error_button)?.setOnClickListener(PlaybackClickListener(this, 2))
        observeStationInfo()
        return binding?.root
    }

    /** 駅情報の取得結果を画面の表示状態にする。駅名のない結果は駅なしとする */
    fun observeStationInfo() {
        // 20 is the binding id of the viewState variable
        binding?.setVariable(20,
            when (val state = viewModel.navigationState) {
                StationSearchResult.Failure -> StationInfoViewState.Failure
                is StationSearchResult.Success ->
                    if (state.stationInfo == null) StationInfoViewState.NoStation else StationInfoViewState.Success
            }
        )
    }

    /** Shows or hides the header's register button. */
    fun showRegisterButton(isShow: Boolean) {
        binding?.root?.findViewById<View>(R.id.station_header_register_button)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun logEvent(category: String, element: String, state: String) {
        logger?.logClick(category, element, state)
    }

    override fun getBinding(): ViewDataBinding? = binding

    override fun getScreenName() = "StationInfoF"

    override fun getCategory() = R.id.spot
}
