package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import app.ads.measurement.ScreenLogger
import app.banner.BaseFragment
import app.mimelia.PageViewParam
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.StationData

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        station = arguments?.getSerializable("station") as? StationData
        viewType = if (station?.isTypeBus == true) StationInfoViewType.Bus else StationInfoViewType.Train
        logger = ScreenLogger(activity, PageViewParam.detailSpotStation)
    }

    fun logEvent(category: String, element: String, state: String) {
        logger?.logClick(category, element, state)
    }

    /** Shows or hides the header's register button. */
    fun showRegisterButton(isShow: Boolean) {
        view?.findViewById<View>(R.id.station_header_register_button)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun getBinding(): ViewDataBinding? = null

    override fun getScreenName() = "StationInfoF"

    override fun getCategory() = R.id.spot
}
