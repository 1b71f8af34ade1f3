/*
 * Shows the list for picking a departure or arrival point near the current position. A permission
 * check decides the path. Without permission, the list opens at once with the GPS row. With
 * permission, a progress bar replaces the list while a location client runs on a background
 * HandlerThread. Three bundles for GPS, stations and bus stops are marked through resetBundles,
 * and the list is rebuilt only once all three are non-null. onPause stops the client,
 * subscriptions and requests. onResume and the "here" menu item start loading again, and the menu
 * item first clears the three bundles so the load is not skipped.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import databinding.FragmentInputLocationBinding
import eventbus.EventBus
import rx.subscriptions.CompositeSubscription as SubscriptionHolder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.util.LocationPermission
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil
import app.transit.list.InputListAdapter
import app.transit.list.SwipeListAdapter
import app.model.NamedValuesHolder
import app.model.StationDataHolder
import app.navi.support.ApiRequest
import app.navi.support.TransitLocationClient

/**
 * 出発・到着地入力部品
 */
class LocationInputFragment : Fragment() {

    /**
     * Kept across view re-creation: onCreateView inflates only while this is uninitialized, so
     * later calls return the same view tree.
     */
    internal lateinit var mBinding: FragmentInputLocationBinding
    private var mAdapter: InputListAdapter? = null
    /**
     * Result of LocationPermission.checkLocationStatus: 0 lets loadLocation query the location,
     * and -1 makes onResume skip loading. It starts at 0, so the first onResume calls
     * loadLocation.
     */
    private var permissionState: Int = 0
    /**
     * The three bundles act as done-markers: null means no result yet. loadLocation returns early,
     * and resetBundles shows the list, only when all three are non-null.
     */
    internal var gpsBundle: Bundle? = null
    internal var stationBundle: Bundle? = null
    internal var busStopBundle: Bundle? = null
    internal var mAddressSearch: ApiRequest? = null
    internal var mStationSearch: ApiRequest? = null
    internal var mBusStopSearch: ApiRequest? = null
    internal var mLocationClient: TransitLocationClient? = null
    private var locationThread: HandlerThread? = null
    /**
     * Stays ALL unless the "type" argument carries a PageType; handed to the adapter on each
     * rebuild.
     */
    private var pageType = InputActivity.PageType.ALL
    /**
     * Holds the location subscription; onPause clears it so no location result is delivered while
     * paused.
     */
    internal val eventRegistry = SubscriptionHolder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            if (it.getSerializable("type") != null)
                pageType = it.getSerializable("type") as InputActivity.PageType
        }
    }

    /**
     * オプションメニューの設定
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Item id 0 is the id onOptionsItemSelected matches for this "here" action.
        val hereMenu = menu.add(0, 0, 0, ResourceTimeUtils.getStringRes(R.string.label_here)).setIcon(R.drawable.actionbar_btn_here)
        hereMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    /**
     * ビュー生成
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = run {
        if (!this::mBinding.isInitialized) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_input_location, null, false)
        }
        // Registered on every view creation and unregistered in onDestroyView, because the binding
        // outlives the view.
        EventBus.getInstance().register(this, false)

        // 接触イベント設定
        activity?.let {
            if (it is InputActivity) {
                mBinding.sectionList.setOnTouchListener(it.getTouchListener())
            }
        }

        mBinding.root
    }

    /**
     * ローケーション情報設定
     */
    @SuppressLint("MissingPermission")
    private fun loadLocation() {
        // A visible progress bar means a load is already running. onPause hides it so that a later
        // resume can start a load again.
        if (mBinding.progressBar.visibility == View.VISIBLE) {
            return
        }

        // With all three results present there is nothing left to load; the here menu nulls them
        // to force a reload.
        if ((gpsBundle != null && stationBundle != null && busStopBundle != null)) {
            return
        }

        // 権限チェック
        permissionState = LocationPermission.checkLocationStatus(context)

        // 権限ないなら、カレント地点表示
        if (permissionState != 0) {
            if (gpsBundle == null) {
                gpsBundle = Bundle()
            }

            // Without permission, the list shows at once with the GPS row visible, backed by an
            // empty GPS bundle.
            showListAdapter(true)
        } else {
            mBinding.progressBar.visibility = View.VISIBLE
            mBinding.sectionList.visibility = View.GONE
            initTransitLocationClient()
        }
    }

    private fun initTransitLocationClient() {
        val listener = LocationResultListener(this)
        // Quits any earlier location thread, so that repeated loads do not leave extra threads
        // running.
        locationThread?.quitSafely()
        val thread = HandlerThread(LocationInputFragment::class.java.simpleName, Process.THREAD_PRIORITY_BACKGROUND)
        locationThread = thread
        thread.start()
        // Creating the client and subscribing both run on the new thread's looper. The
        // subscription goes into eventRegistry so that onPause can drop it.
        Handler(thread.looper).post {
            // 位置情報取得開始
            mLocationClient = TransitLocationClient(10000).apply { startUpdates() }
            eventRegistry.add(mLocationClient!!.observeLastLocation().subscribe(LocationSubscriber(this, listener)))
        }
    }

    /**
     * アダプター表示
     */
    fun showListAdapter(gpsVisible: Boolean) {
        context?.let {
            // A new adapter is built from the current bundles on every call, so the list reflects
            // whatever has been marked so far.
            mAdapter = InputListAdapter(it, gpsVisible, pageType, gpsBundle, stationBundle, busStopBundle)
            mBinding.sectionList.apply {
                adapter = this@LocationInputFragment.mAdapter
                divider = null
                onItemClickListener = object : SwipeListAdapter.ItemClickListener(this@LocationInputFragment.mAdapter!!) {
                    override fun openStation(section: Int, row: Int) {
                        val item = adapter!!.getChildItem(section, row)
                        // A row without a place: the no-location row (clickable only without the permission) asks for
                        // it; the address link (row 1) sends no station, which opens the address search.
                        if (item.name == null && row == 0) return LocationPermission.requestLocationPermission(requireActivity())
                        EventBus.getInstance().post(StationDataHolder().apply { station = item.takeIf { it.name != null } })
                    }

                    override fun onChildClick(section: Int, view: View, row: Int) {
                        // 追加処理なし
                    }

                    override fun onHeaderClick(view: View) {
                        // 追加処理なし
                    }
                }
                visibility = View.VISIBLE
            }
            mBinding.progressBar.visibility = View.GONE
        }
    }

    /**
     * ビュー破棄
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getInstance().unregister(this)
    }

    /**
     * An event with index 1 starts a load when the required permissions are granted. Otherwise, on
     * SDKs below R where no rationale should be shown, a snackbar asks for the GPS permission.
     */
    fun onEventMainThread(value: NamedValuesHolder) {
        if (value.index == 1) {
            if (LocationPermission.hasRequiredPermissions(context)) {
                loadLocation()
            } else if (activity != null && !LocationPermission.shouldShowRationale(activity!!)
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                SnackbarUtil.SnackbarHelper.show(mBinding.root, R.string.request_gps_permission, SnackbarUtil.SnackBarLength.Short)
            }
        }
    }

    /**
     * オプションメニュー押下
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only item 0, the here action, is handled. It nulls all three bundles so that
            // loadLocation's early return does not fire. Every item is reported as handled.
            0 -> context?.let {
                gpsBundle = null
                stationBundle = null
                busStopBundle = null
                loadLocation()
            }
        }
        return true
    }

    /**
     * ポーズ時
     */
    override fun onPause() {
        super.onPause()
        // Stopping subscriptions, updates and searches and hiding the progress bar leaves
        // loadLocation free to start over from onResume.
        eventRegistry.clear()

        // 位置情報更新停止
        mLocationClient?.stopUpdates()
        mBinding.progressBar.visibility = View.GONE

        // 各種通信停止
        mAddressSearch?.cancel()
        mStationSearch?.cancel()
        mBusStopSearch?.cancel()
    }

    /**
     * レジューム時
     */
    override fun onResume() {
        super.onResume()

        if (permissionState == -1) {
            return
        }
        loadLocation()
    }

    companion object {
        /**
         * Reset specific bundle.
         */
        fun resetBundles(fragment: LocationInputFragment, messageType: String) {
            // For a GPS message, an already empty GPS bundle marks the first still-missing one of
            // station or bus stop with an empty bundle. Example: GPS empty with station and bus
            // stop null gives an empty station and a fresh GPS bundle. Bus stop stays null, so the
            // list is not shown yet.
            if (messageType == ResourceTimeUtils.getStringRes(R.string.key_msg_type_gps)) {
                if (fragment.gpsBundle != null && fragment.gpsBundle!!.isEmpty) {
                    if (fragment.stationBundle == null) {
                        fragment.stationBundle = Bundle()
                    } else if (fragment.busStopBundle == null) {
                        fragment.busStopBundle = Bundle()
                    }
                }
                fragment.gpsBundle = Bundle()
            } else if (messageType == ResourceTimeUtils.getStringRes(R.string.key_msg_type_station)) {
                fragment.stationBundle = Bundle()
            } else {
                fragment.busStopBundle = Bundle()
            }

            // The list appears only once all three are present, and then with the GPS row hidden.
            if (fragment.gpsBundle != null && fragment.stationBundle != null && fragment.busStopBundle != null) {
                fragment.showListAdapter(false)
            }
        }
    }
}
