/*
 * Searches points of interest for a station name and lists the matching stations, plus bus stops
 * through a second search for non-VIEW launches. The chosen station is either returned to the
 * caller as a result or passed to a next screen. onCreate reads the arguments that newInstance
 * wrote, and onCreateView then starts the searches. searchStation must run before the bus stop
 * search, because it creates the callTracker that both calls are added to and that onStop cancels.
 * showError either replaces the page with a dialog or adds a "none found" row.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.ResponseData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditBusCancelListener
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap

import app.api.client.CallRegistry
import app.api.client.CancellableCallback
import app.api.client.DialogCallback
import app.ads.measurement.ScreenLogger
import app.banner.BaseFragment
import app.databinding.StationListBindingBase
import app.dialogs.DialogHelper
import app.dialogs.SafeProgressDialog
import app.mimelia.PageViewParam
import app.timer.ui.ListCancelListener
import app.ui.handlers.ClickHandler
import handlers.AnchorClickHandler

import retrofit2.Call
import retrofit2.Response

class StationInfoListFragment : BaseFragment() {
    var intentAction: String? = null
    var uri: Uri? = null
    var screenLogger: ScreenLogger? = null
    lateinit var binding: StationListBindingBase
    lateinit var inflater: LayoutInflater
    /**
     * Once the result count is above this, the station "more" button is shown.
     */
    var maxVisibleItems = 10
    /**
     * Rows whose bundle index is at or past this value are added hidden.
     */
    var maxListItems = 10
    /**
     * Holds the StationData results under the keys "0", "1", … in result order, as read back by
     * searchStation's loop.
     */
    var poiResults: Bundle? = null
    var savedState: Bundle? = null
    var resultInfo: ResponseData.ResultInfo? = null
    var busResultInfo: ResponseData.ResultInfo? = null
    var selectedStation: StationData? = null
    /**
     * Replaced by a new registry on each searchStation call. The bus stop call in onCreateView is
     * added to the same registry.
     */
    @JvmField var callTracker: CallRegistry? = null
    var requestCode: Int = 0
    var stationName = ""
    var pageTitle = ""
    /**
     * Set only by the query parameter direct=1. With exactly one result, it skips the list and
     * selects that station.
     */
    var directSearch = false
    /**
     * Both searching and busSearching must be false before the "more" log is sent.
     */
    var searching = false
    var busSearching = false

    companion object {
        @JvmStatic
        fun newInstance(intent: Intent, requestCode: Int): StationInfoListFragment {
            // intent.extras must be non-null, otherwise the !! throws. The action, the data uri
            // and the request code are stored under the keys that onCreate reads back.
            val args = intent.extras!!
            args.putString("INTENT_ACTION", intent.action)
            args.putParcelable("INTENT_URI", intent.data)
            args.putInt("REQUEST_CODE", requestCode)
            return StationInfoListFragment().apply { arguments = args }
        }
    }

    /**
     * Unless the fragment came from the timetable top or a VIEW intent, the station is handed back
     * through setResult2 and no navigation happens. fromUri picks postCategoryRequest for the
     * direct-search path and postCategoryEvent for a list click.
     */
    fun selectStation(fromUri: Boolean) {
        if (requestCode != ResourceTimeUtils.getInteger2(R.integer.req_code_for_timetable_top)
            && Intent.ACTION_VIEW != intentAction
        ) {
            val resultIntent = Intent().apply {
                putExtra(ResourceTimeUtils.getString(R.string.key_station), selectedStation)
            }
            setResult2(requestCode, Activity.RESULT_OK, null, resultIntent)
            return
        }

        val nextIntent = Intent().apply {
            putExtra(ResourceTimeUtils.getString(R.string.key_station), selectedStation)
        }

        // Type 2 is a bus stop
        val nextFragment: BaseFragment = if (selectedStation!!.type == 2) {
            ArrivalBusStopListFragment().apply { arguments = nextIntent.extras }
        } else {
            RailDirectionFragment.newInstance(
                nextIntent,
                ResourceTimeUtils.getInteger2(R.integer.req_code_for_station_info_list)
            )
        }

        if (fromUri) {
            postCategoryRequest(nextFragment)
        } else {
            postCategoryEvent(nextFragment)
        }
    }

    /**
     * Shows a cancelable progress dialog and enqueues a station query for up to 100 results. The
     * dialog is tied to the call through DialogCallback. Nothing runs when there is no activity,
     * and callTracker is then left unchanged.
     */
    fun searchStation(searchTarget: String) {
        if (activity == null) return

        callTracker = CallRegistry()
        searching = true
        val progressDialog = SafeProgressDialog(
            activity as Activity,
            getString(R.string.search_msg_title),
            getString(R.string.search_msg_api)
        ).apply {
            setCancelable(true)
            setOnCancelListener(OthersEditBusCancelListener(this@StationInfoListFragment, 1))
            show()
        }

        val poiSearch = PoiSearch()
        val params = linkedMapOf(
            "sort" to "relevancy",
            "query" to searchTarget,
            "results" to "100",
            "gc" to "0306006"
        )

        PoiSearch.addSearchParams(params)
        val call = poiSearch.search(params)
        val callback = object : CancellableCallback<PoiSearchData> {
            override fun onCanceled() {
                searching = false
            }

            override fun onFailure(call: Call<PoiSearchData>?, throwable: Throwable?) {
                searching = false
                showError(1)
            }

            override fun onResponse(call: Call<PoiSearchData>?, response: Response<PoiSearchData>) {
                val data = response.body()
                searching = false
                // The bundle is built before the null check. Both a null body and an empty bundle
                // fall through to the station error row.
                poiResults = PoiSearch.toStationBundle(data, 1)

                if (data == null || poiResults!!.size() < 1) {
                    showError(1)
                    return
                }

                resultInfo = data.resultInfo
                // resultInfo is stored even when detached, but no views are touched without an
                // activity.
                if (activity == null) return

                // With a direct search and exactly one hit, that hit is selected through the uri
                // path and no list is built.
                if (directSearch && poiResults!!.size() == 1) {
                    selectedStation = poiResults!!.getSerializable("0") as StationData
                    selectStation(true)
                    return
                }

                val clickListener = StationClickListener()
                binding.stationSection.findViewById<TextView>(R.id.title_text).text =
                    ResourceTimeUtils.getString(R.string.label_station)
                binding.stationSection.visibility = View.VISIBLE
                binding.stationSection.id = R.id.station_info_list_station

                // For example, a count of 15 with maxVisibleItems 10 shows the button. The log
                // names both "train" and "bus" only when the bus result count is also above 10.
                if (resultInfo!!.count > maxVisibleItems) {
                    binding.stationMoreButton.visibility = View.VISIBLE
                    if (!searching && !busSearching) {
                        if (busResultInfo != null && busResultInfo!!.count > maxVisibleItems) {
                            sendMoreLog(
                                arrayOf("train", "bus"),
                                intArrayOf(0, 0)
                            )
                        } else {
                            sendMoreLog(
                                arrayOf("train"),
                                intArrayOf(0)
                            )
                        }
                    }
                    binding.stationMoreButton.setOnClickListener(StationMoreClickListener(this@StationInfoListFragment))
                } else {
                    binding.stationMoreButton.visibility = View.GONE
                }

                // Each result is wrapped with its row and a divider. Entries with a null id are
                // skipped, but the hide threshold still uses the bundle index, so with a limit of
                // 10, bundle entries from 10 onward are hidden even if earlier ones were skipped.
                for (index in 0 until poiResults!!.size()) {
                    val station = poiResults!!.getSerializable(index.toString()) as StationData
                    if (station.id == null) continue

                    val itemWrapper = LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }

                    val itemView = inflater.inflate(R.layout.list_item_yomigana, null) as LinearLayout
                    if (!station.kananame.isNullOrEmpty()) {
                        itemView.findViewById<TextView>(R.id.hurigana).text = station.kananame
                        itemView.findViewById<View>(R.id.hurigana).visibility = View.VISIBLE
                    }

                    itemView.findViewById<TextView>(R.id.maintext).text = station.name
                    itemView.findViewById<TextView>(R.id.yomigana).text = station.prefName
                    // The tag carries the StationData that StationClickListener reads back on
                    // click.
                    itemView.tag = station
                    itemView.setOnClickListener(clickListener)
                    itemWrapper.addView(itemView)
                    itemWrapper.addView(inflater.inflate(R.layout.divider_horizontal_line, null) as ImageView)

                    if (index >= maxListItems) {
                        itemWrapper.visibility = View.GONE
                    }

                    binding.stationList.addView(itemWrapper, binding.stationList.childCount)
                }

                // If every result lacked an id, no row was added, so the error row is shown
                // instead.
                if (binding.stationList.childCount == 0) {
                    showError(1)
                }
            }
        }

        val dialogCallback = DialogCallback(callback, progressDialog)
        call.enqueue(dialogCallback)
        // The call is recorded so that onStop can cancel it through callTracker.
        callTracker!!.calls.add(call)
    }

    /**
     * Logs the given module names and element indices as "more" link modules in a log that is not
     * a page view. screenLogger is set in onCreate, and the !! throws if this runs earlier.
     */
    fun sendMoreLog(modules: Array<String>, elements: IntArray) {
        val param = CustomLogList<CustomLogMap>()
        screenLogger!!.apply {
            ScreenLogger.addLinkModules("more", modules, elements, null, param)
            logNonePv(param)
        }
    }

    /**
     * For VIEW launches, every section is hidden and an error dialog with cancel and close
     * listeners is shown, whatever the type. Otherwise type 2 adds a "no bus stop" row to the bus
     * stop section, and any other type adds a "no station" row to the station section. Each hides
     * the matching "more" button.
     */
    fun showError(type: Int) {
        if (activity == null) return

        if (Intent.ACTION_VIEW == intentAction) {
            binding.container.visibility = View.GONE
            binding.stationSection.visibility = View.GONE
            binding.stationMoreButton.visibility = View.GONE
            binding.busstopSection.visibility = View.GONE
            binding.busstopList.visibility = View.GONE
            binding.busstopMoreButton.visibility = View.GONE
            activity?.let {
                DialogHelper.showErrorDialogWithCancel(
                    it,
                    ResourceTimeUtils.getString(R.string.err_msg_cant_get_station),
                    CancelListener(this),
                    CloseListener(this)
                )
            }
            return
        }

        if (type == 2) {
            binding.busstopSection.findViewById<TextView>(R.id.title_text).text =
                ResourceTimeUtils.getString(R.string.label_busstop)
            binding.busstopSection.visibility = View.VISIBLE
            val msgView = inflater.inflate(R.layout.list_item_min, null) as TextView
            msgView.setText(R.string.err_msg_no_busstop)
            binding.busstopList.addView(msgView)
            binding.busstopMoreButton.visibility = View.GONE
        } else {
            binding.stationSection.findViewById<TextView>(R.id.title_text).text =
                ResourceTimeUtils.getString(R.string.label_station)
            binding.stationSection.visibility = View.VISIBLE
            val msgView = inflater.inflate(R.layout.list_item_min, null) as TextView
            msgView.setText(R.string.err_msg_no_station)
            binding.stationList.addView(msgView)
            binding.stationMoreButton.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments must be non-null. They are written by newInstance.
        intentAction = arguments!!.getString("INTENT_ACTION")
        requestCode = arguments!!.getInt("REQUEST_CODE")

        if (Intent.ACTION_VIEW == intentAction) {
            uri = arguments!!.getParcelable("INTENT_URI")
        } else {
            // Non-VIEW launches require a station-name argument, and the !! throws without it. A
            // missing page title becomes empty, and onCreateView then replaces it with the default
            // title.
            stationName = arguments!!.getString(ResourceTimeUtils.getString(R.string.key_station_name))!!
            pageTitle = arguments!!.getString(ResourceTimeUtils.getString(R.string.key_page_title)) ?: ""
        }

        // Created here so that onResume can log the page view.
        screenLogger = ScreenLogger(activity, PageViewParam.listTimetblCandidate)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_stationinfo_list, container, false)
        this.inflater = inflater

        if (pageTitle.isEmpty()) {
            pageTitle = ResourceTimeUtils.getString(R.string.stationinfo_list_title_station)
        }

        setActionBarTitle(pageTitle)
        setHomeAsUpIcon(R.drawable.icn_toolbar_timetable_back)

        if (Intent.ACTION_VIEW == intentAction) {
            val queryValue = uri?.getQueryParameter("q")
            // A VIEW launch needs a non-empty q parameter. Without one, an error dialog is shown
            // and the root is returned with no search started.
            if (uri == null || queryValue.isNullOrEmpty()) {
                activity?.let {
                    DialogHelper.showErrorDialogWithCancel(
                        it,
                        ResourceTimeUtils.getString(R.string.err_msg_cant_get_station),
                        CancelListener(this),
                        CloseListener(this)
                    )
                }
                return binding.root
            }

            stationName = queryValue
            // Only the exact string "1" turns on direct search.
            if ("1" == uri!!.getQueryParameter("direct")) {
                directSearch = true
            }
        }

        // Both branches search stations. Only non-VIEW launches also search bus stops with the
        // same name and wire up the anchor buttons.
        if (Intent.ACTION_VIEW == intentAction) {
            searchStation(stationName)
        } else {
            searchStation(stationName)
            val searchName = stationName

            // Bus stop search
            if (activity != null) {
                busSearching = true
                val progressDialog = SafeProgressDialog(
                    activity as Activity,
                    getString(R.string.search_msg_title),
                    getString(R.string.search_msg_api)
                ).apply {
                    setCancelable(true)
                    setOnCancelListener(ListCancelListener(this@StationInfoListFragment, 1))
                    show()
                }

                val search = PoiSearch()
                val params = linkedMapOf(
                    "sort" to "relevancy",
                    "query" to searchName,
                    "results" to "100",
                    "gc" to "0306004"
                ).apply {
                    // Unlike the station search, this query adds a binary filter and the And
                    // condition's src, then uses addDefaultParams instead of addSearchParams.
                    val condition = PoiSearch.PoiSearchCondition.And
                    put("x_binary_filter", "X_transit_BinaryFilterCustom1:d6bcaacdc290fff4103edc897eabd45d")
                    put(".src", condition.src)
                    PoiSearch.addDefaultParams(this)
                }

                val poiCall = search.search(params)
                // Results go to BusstopSearchCallback, which receives this fragment and the same
                // PoiSearch. The progress dialog is attached through DialogCallback.
                val dialogCallback = DialogCallback(
                    BusstopSearchCallback(this, search),
                    progressDialog
                )
                poiCall.enqueue(dialogCallback)
                // The !! relies on searchStation having just created callTracker. It does so
                // whenever activity is non-null, which the enclosing check guarantees.
                callTracker!!.calls.add(poiCall)
            }

            binding.container.findViewById<View>(R.id.anchor_station)
                .setOnClickListener(ClickHandler(this, 2))
            binding.container.findViewById<View>(R.id.anchor_bus_stop)
                .setOnClickListener(AnchorClickHandler(this, 1))
            BaseFragment.postViewEventStart(binding.container)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding is lateinit, so the check avoids a throw when onCreateView never ran. The end
        // event is posted even for VIEW launches, which never posted the start event.
        if (::binding.isInitialized) {
            BaseFragment.postViewEventEnd(binding.container)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            postCategoryEvent(TimeTableTabFragment())
        }
        // Returns true for every item, so every menu selection counts as handled. Only home
        // navigates, to the timetable tab.
        return true
    }

    override fun onResume() {
        super.onResume()
        screenLogger?.logPageView()
    }

    override fun onStop() {
        super.onStop()
        // Cancels the calls recorded by the latest searches. Nothing happens if no search has
        // started.
        callTracker?.cancelAll()
    }

    override fun getBinding(): ViewDataBinding = binding

    override fun getScreenName(): String = "StationInfoListF"

    override fun getCategory(): Int = R.id.time_table

    /**
     * Reads the StationData that searchStation stored in the row's tag and selects it through the
     * list path.
     */
    inner class StationClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            selectedStation = view.tag as StationData
            selectStation(false)
        }
    }
}
