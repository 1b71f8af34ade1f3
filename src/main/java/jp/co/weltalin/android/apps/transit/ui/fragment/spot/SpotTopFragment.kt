package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.ads.measurement.ScreenLogger
import app.banner.BaseFragment
import app.databinding.SpotTabBinding
import app.mimelia.PageViewParam
import app.navi.support.TransitLocationClient
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.ReverseGeoCoder
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.activity.navi.HomeDetailDialogClickListener
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoNearSpotLinearLayout.NearSpotType
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import java.util.concurrent.CountDownLatch

/**
 * スポットタブのトップ画面。現在地を取得し、その周辺のスポットをジャンルごとのタブで表示する。
 */
class SpotTopFragment : BaseFragment() {

    /**
     * レイアウトから呼ばれる操作
     */
    interface ActionHandler {
        fun transitionGnaviSearchPage()
    }

    @JvmField
    var binding: SpotTabBinding? = null

    @JvmField
    var pagerAdapter: PagerAdapter? = null

    /** 0, or -1 after a permission request, or -2 after the location settings were opened. */
    @JvmField
    var locationSetting = 0

    /** While set, the location request waits until it opens. */
    @JvmField
    var latch: CountDownLatch? = null

    var selectedTab = 0

    var resumed = false

    var latitude = 0.0

    var longitude = 0.0

    var locationName: String? = null

    var analytics: ScreenLogger? = null

    var locationSettingLauncher: ActivityResultLauncher<Intent>? = null

    private var locationClient: TransitLocationClient? = null

    /** 検索バーからスポット検索入力画面を開く */
    private val actionHandler = object : ActionHandler {
        override fun transitionGnaviSearchPage() {
            ActionClickListener(0, this@SpotTopFragment).onClick(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = ScreenLogger(activity, PageViewParam.listSpot)
        // The spot-search input answers with the typed word, which opens its keyword results (as the older tab's
        // showKeywordSearch did) from the saved condition at this location.
        locationSettingLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val word = (result.data?.getSerializableExtra(getString(R.string.key_station)) as? StationData)?.name
                if (result.resultCode == Activity.RESULT_OK && !word.isNullOrEmpty()) {
                    val condition = ConditionData.loadSavedData()
                    condition.startName = locationName
                    condition.startLat = latitude.toString()
                    condition.startLon = longitude.toString()
                    postCategoryEvent(SpotSearchResultListFragment.newInstance(condition.toString(), word, false))
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<SpotTabBinding>(inflater, R.layout.fragment_spot_top, container, false)
        this.binding = binding
        binding.setSpot(actionHandler)
        setActionBarTitleRes(R.string.spot_search)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        Thread(SpotDetailTaskRunnable(this, 0)).start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        locationClient?.stopUpdates()
        binding = null
    }

    override fun getBinding(): ViewDataBinding? = binding

    override fun getScreenName() = "SpotTopF"

    override fun getCategory() = R.id.spot

    /**
     * 位置情報の取得を始める。位置情報がオフなら状態2、権限がなければ状態3を表示する。
     */
    fun requestLocation() {
        when (LocationPermission.checkLocationStatus(context)) {
            -2 -> showLocationState(2)
            -1 -> showLocationState(3)
            else -> {
                showLocationState(0)
                val client = TransitLocationClient(10000)
                locationClient = client
                client.startUpdates()
                client.locationSearch(LocationRequestHandler(client, this))
            }
        }
    }

    /**
     * 緯度経度から住所を取得する
     */
    fun requestReverseGeocode() {
        val location = Location("")
        location.latitude = latitude
        location.longitude = longitude
        ReverseGeoCoder(0).fetchByLocation(location).enqueue(ReverseGeoCoderCallback(this))
    }

    /**
     * 位置情報の状態を表示する。0: 取得中、1: 取得済み、2: 位置情報オフ、3: 権限なし、その他: 未取得
     */
    fun showLocationState(state: Int) {
        val binding = binding ?: return
        binding.progress.visibility = if (state == 0) View.VISIBLE else View.GONE
        binding.pager.visibility = if (state == 1) View.VISIBLE else View.GONE
        binding.searchButton.visibility = if (state == 2 || state == 3) View.VISIBLE else View.GONE
        when (state) {
            2 -> binding.searchButton.setOnClickListener(HomeDetailDialogClickListener(this, 1))
            3 -> binding.searchButton.setOnClickListener(ActionClickListener2(this, 0))
        }
        binding.title.text = if (locationName.isNullOrEmpty()) {
            getString(R.string.spot_top_no_current_location)
        } else {
            getString(R.string.spot_current_location, locationName)
        }
        if (state == 1) {
            setupPager(binding)
        }
    }

    private fun setupPager(binding: SpotTabBinding) {
        val condition = ConditionData.loadSavedData()
        condition.startName = locationName
        condition.startLat = latitude.toString()
        condition.startLon = longitude.toString()
        val types = NearSpotType.values()
        val adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount() = types.size

            override fun getItem(position: Int): Fragment =
                SpotListFragment3.newInstance(types[position].title, 2, condition.toString())

            override fun getPageTitle(position: Int): CharSequence = getString(types[position].title)
        }
        pagerAdapter = adapter
        binding.pager.adapter = adapter
        binding.tabs.post(SpotRunnable(0, this, binding))
    }

    /**
     * タブにジャンルのアイコンを付ける
     */
    fun setupTabIcons() {
        val tabs = binding?.tabs ?: return
        NearSpotType.values().forEachIndexed { i, type ->
            tabs.getTabAt(i)?.setIcon(type.selector)
        }
    }

    companion object Factory {
        const val TAG = "SpotTopFragment"

        /** 現在地を暗号化して保存するファイルと、そのキー */
        const val LOCATION_FILE = "current_location"
        const val LAT_LON_KEY = "current_lat_lon"
        const val EXPIRE_KEY = "current_expire"

        @JvmStatic
        fun newInstance() = SpotTopFragment().apply { arguments = Bundle() }
    }
}
