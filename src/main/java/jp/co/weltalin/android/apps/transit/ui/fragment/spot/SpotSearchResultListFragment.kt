/*
 * Shows results for a keyword query by chaining up to three asynchronous POI searches: stations,
 * then buses, then spots, or spots alone when spotOnly is set. The station and bus steps append
 * their results to shared lists and store a total before starting the next step. A failed or empty
 * step still moves on, so the chain reaches the spot search, handled by PoiSearchCallback2, unless
 * pageNumber exceeds SEARCH_LIMIT. Taps arrive as EventBus events while the view exists and open a
 * station or spot detail screen, or hand a spot id back to the calling activity.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.banner.BaseFragment
import app.databinding.ListBinding2
import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.model.StationDataHolder
import app.transit.list.SearchResultAdapter2
import app.model.StringIntHolder
import eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam

open class SpotSearchResultListFragment : BaseFragment() {
    @JvmField
    var binding: ListBinding2? = null
    /**
     * Must be set through key_query before any load runs, because the load methods and
     * buildQueryParams unwrap it with !!.
     */
    var query: String? = null
    var condition: String? = null
    @JvmField
    var searchData: PoiSearchData? = null
    @JvmField
    val stationResults: ArrayList<StationData> = ArrayList<StationData>()
    @JvmField
    val busResults: ArrayList<StationData> = ArrayList()
    @JvmField
    var pendingCount = 0
    @JvmField
    var resultLimit: SearchResultAdapter2? = null
    /**
     * Selects the page-view name, skips the station and bus searches, and makes a spot tap return
     * to the calling activity instead of opening a detail screen.
     */
    var spotOnly = false
    lateinit var customLogger: ScreenLogger
    /**
     * Sent as the page of the spot search. When it is above SEARCH_LIMIT, the station and bus
     * callbacks store their results and then end the chain.
     */
    @JvmField
    var pageNumber = 1
    val calls: CallRegistry = CallRegistry()

    /**
     * Up navigation replaces this screen with the spot top screen, and returning true for every
     * item marks each selection as consumed.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        when (item.itemId) {
            android.R.id.home -> {
                postCategoryEvent(SpotTopFragment.newInstance())
            }
            else -> {
            }
        }
        return true
    }

    final override fun onPause() {
        super.onPause()
    }

    final override fun onDestroy() {
        // Every request from the load methods is added to calls, so cancelling here stops
        // callbacks from arriving once the fragment is destroyed.
        calls.cancelAll()
        super.onDestroy()
    }

    final override fun onResume() {
        super.onResume()
        customLogger.logPageView()
    }

    final override fun getCategory(): Int {
        return R.id.spot
    }

    final override fun getBinding(): ViewDataBinding? {
        return this.binding
    }

    final override fun getScreenName(): String {
        return "SpotSearchResultListF"
    }

    /**
     * Reads the keys written by newInstance and creates customLogger, which onResume and the click
     * handlers use.
     */
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val arguments = arguments
        if (arguments != null) {
            condition = arguments.getString("key_cond")
            query = arguments.getString("key_query")
            spotOnly = arguments.getBoolean("key_spot_only")
        }
        val screenName: PageViewParam = if (spotOnly) {
            PageViewParam.listRegspotKw
        } else {
            PageViewParam.listSpotKw
        }
        customLogger = ScreenLogger(activity, screenName)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        // The binding is inflated only once per instance, so the searches start only on first
        // creation and a recreated view reuses the existing binding.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_spot_result_list, null, false)
            // Before any response arrives, the container and layout are shown and the empty label,
            // image and list are hidden.
            binding!!.container.visibility = View.VISIBLE
            binding!!.layout.visibility = View.VISIBLE
            binding!!.emptyLabel.visibility = View.GONE
            binding!!.image.visibility = View.GONE
            binding!!.list.visibility = View.GONE
            if (spotOnly) {
                loadSpots()
            } else {
                loadStations()
            }
        }
        val formattedString = ResourceTimeUtils.formatString(R.string.spot_search_query, query)
        setActionBarTitle(formattedString)
        setHomeAsUpIcon(R.drawable.icn_toolbar_spot_back)
        // Registered on each view creation and paired with the unregister in onDestroyView, so
        // events are delivered only while the view exists.
        EventBus.getDefault().register(this, false)
        return binding!!.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    fun loadStations() {
        val poiSearch = PoiSearch()
        val request = poiSearch.searchStationWithResults(query!!, "5")
        request.enqueue(CallbackWrapper(object : Callback<PoiSearchData> {
            override fun onFailure(call: Call<PoiSearchData>?, t: Throwable?) {
                loadBuses()
            }

            override fun onResponse(call: Call<PoiSearchData>?, response: Response<PoiSearchData>) {
                val poiSearchData = response.body()
                // With type 1, the bundle holds StationData keyed by "0", "1" and so on, and the
                // loop below reads it in that order.
                val bundle = PoiSearch.toStationBundle(poiSearchData, 1)
                // A null body or an empty bundle counts as zero stations and still continues to
                // the bus search.
                if (poiSearchData == null || bundle.size() <= 0) {
                    stationTotal = 0
                    loadBuses()
                } else {
                    stationTotal = poiSearchData.resultInfo!!.total
                    var i = 0
                    while (i < bundle.size()) {
                        stationResults.add(bundle[i.toString()] as StationData)
                        i++
                    }
                    // With the default pageNumber of 1 the chain continues. Above 20 it ends here,
                    // so neither the bus nor the spot search runs.
                    if (pageNumber > SEARCH_LIMIT) {
                        return
                    }
                    loadBuses()
                }
            }
        }))
        calls.add(request)
    }

    @JvmField
    var stationTotal = 0
    @JvmField
    var busTotal = 0
    /**
     * Mirrors loadStations, but uses an And-condition search with type 2 and fills busResults and
     * busTotal. It calls loadSpots on failure, on an empty result and otherwise, unless pageNumber
     * exceeds SEARCH_LIMIT.
     */
    fun loadBuses() {
        val poiSearch = PoiSearch()
        val request = poiSearch.searchStationWithCondition(query!!, "5", PoiSearch.PoiSearchCondition.And)
        request.enqueue(CallbackWrapper(object : Callback<PoiSearchData> {
            override fun onFailure(call: Call<PoiSearchData>?, t: Throwable?) {
                loadSpots()
            }

            override fun onResponse(call: Call<PoiSearchData>?, response: Response<PoiSearchData>) {
                val poiSearchData = response.body()
                val bundle = PoiSearch.toStationBundle(poiSearchData, 2)
                if (poiSearchData == null || bundle.size() <= 0) {
                    busTotal = 0
                    loadSpots()
                } else {
                    busTotal = poiSearchData.resultInfo!!.total
                    var i = 0
                    while (i < bundle.size()) {
                        busResults.add(bundle[i.toString()] as StationData)
                        i++
                    }
                    if (pageNumber > SEARCH_LIMIT) {
                        return
                    }
                    loadSpots()
                }
            }
        }))
        calls.add(request)
    }

    fun loadSpots() {
        val poiSearch = PoiSearch()
        // SEARCH_LIMIT goes out as the string "20" alongside the current page number.
        val request = poiSearch.searchSpot(pageNumber, query!!, SEARCH_LIMIT.toString())
        request.enqueue(CallbackWrapper(PoiSearchCallback2(this)))
        calls.add(request)
    }

    /**
     * The Intent only carries the station in its extras. Since no data or action is set, key_uri
     * and key_Action go into the bundle as null.
     */
    open fun onEventMainThread(stationEvent: StationDataHolder) {
        val intent = Intent()
        intent.putExtra("station", stationEvent.station)
        val fragment = StationInfoFragment()
        var intent2 = intent.extras
        if (intent2 == null) {
            intent2 = Bundle()
        }
        intent2.putParcelable("key_uri", intent.data)
        intent2.putString("key_Action", intent.action)
        intent2.putBoolean("save_spot_search_history", true)
        fragment.arguments = intent2
        postCategoryEvent(fragment)
        // The click log names busrslt for bus stops and sttnrslt otherwise, and is skipped when
        // endIndex is 0 or less.
        val module: String = if (stationEvent.station.isTypeBus()) {
            "busrslt"
        } else {
            "sttnrslt"
        }
        if (stationEvent.endIndex > 0) {
            customLogger.logClick(module, "lst", stationEvent.endIndex.toString())
        }
    }

    open fun onEventMainThread(stringIntHolder: StringIntHolder?) {
        // An empty gid is reported to Crashlytics and the tap is dropped. A null holder throws at
        // the !!.
        if (TextUtils.isEmpty(stringIntHolder!!.label)) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("[PoiEnd][SpotSearchResultListFragment] gid is null or empty"))
            return
        }
        // In spotOnly mode the gid goes back as RESULT_OK and the hosting activity finishes
        // without opening a detail screen.
        if (spotOnly) {
            val intent = Intent()
            intent.putExtra(ResourceTimeUtils.getStringRes(R.string.spot_search_selected_gid), stringIntHolder.label)
            intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_save_spot_search_history), true)
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
            return
        }
        // Otherwise the spot detail screen opens for the gid, carrying the current condition,
        // request code 0 and flags for a non-deleted spot not reached from editing.
        val fragment = SpotDetailFragment()
        val bundle = Bundle()
        bundle.putString("key_cond", condition)
        bundle.putString("key_gid", stringIntHolder.label)
        bundle.putBoolean("key_deleted_spot", false)
        bundle.putInt("key_req_cd", 0)
        bundle.putBoolean("key_from_spot_edit", false)
        bundle.putBoolean("key_save_spot_search_history", true)
        fragment.arguments = bundle
        postCategoryEvent(fragment)

        if (stringIntHolder.endIndex > 0) {
            customLogger.logClick("plcrslt", "lst", stringIntHolder.endIndex.toString())
        }
    }

    fun buildQueryParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["query"] = query!!
        return params
    }

    /**
     * Adds one link module with a single lst entry for each result kind whose count is positive:
     * sttnrslt, busrslt and plcrslt. It then sends them in one view log with the query.
     */
    fun sendResultLog() {
        val list = CustomLogList<CustomLogMap>()
        val stationResultCount = stationResults.size
        if (stationResultCount > 0) {
            val lists = arrayOf("lst")
            val items = intArrayOf(stationResultCount)
            ScreenLogger.addLinkModules("sttnrslt", lists, items, null, list)
        }
        val busResultCount = busResults.size
        if (busResultCount > 0) {
            val lists = arrayOf("lst")
            val items = intArrayOf(busResultCount)
            ScreenLogger.addLinkModules("busrslt", lists, items, null, list)
        }
        // resultLimit must be set before this runs. Spot count is the adapter total minus
        // stations, for example 12 total with 3 stations logs 9.
        val spotResultCount = resultLimit!!.itemCount - stationResultCount
        if (spotResultCount > 0) {
            val lists = arrayOf("lst")
            val items = intArrayOf(spotResultCount)
            ScreenLogger.addLinkModules("plcrslt", lists, items, null, list)
        }
        customLogger.logView(buildQueryParams(), list)
    }

    companion object {

        @JvmField
        val SEARCH_LIMIT: Int = Integer.parseInt("20")

        @JvmStatic
        fun newInstance(cond: String?, query: String?, spotOnly: Boolean): SpotSearchResultListFragment {
            val fragment = SpotSearchResultListFragment()
            val bundle = Bundle()
            bundle.putString("key_cond", cond)
            bundle.putString("key_query", query)
            bundle.putBoolean("key_spot_only", spotOnly)
            fragment.arguments = bundle
            return fragment
        }
    }
}
