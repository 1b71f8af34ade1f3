/*
 * Shows a fare breakdown screen for a route, driven by data that arrives as JSON in the launching
 * intent. onCreate restores that data, sets the title, starts a replacement-price load in
 * TrainReplacePriceViewModel and logs one page view whose parameters and link modules come from
 * the route's edge groups, tabs and banners. The view model's states drive the list: idle and
 * loading states rebuild the adapter, while loaded and error states write price data or an error
 * code into the existing adapter and refresh it. The activity and the adapter both hold
 * selectedTab, selectedTotalPrice and tabMatches, and the activity copies its values into the
 * adapter on each loaded or error state. Tab taps come back through onTabSelected, which reloads
 * prices for the chosen group.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.TrainReplacePriceData
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.databinding.ActivityCallaNixBinding
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixData
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixExpTicketTabData
import jp.co.weltalin.android.apps.transit.callanix.data.WrappedCallaNixDataList
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixFareExpTabView
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixNormalFareView
import jp.co.weltalin.android.apps.transit.ui.view.callanix.CallaNixSectionView
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TrainReplacePriceViewModel
import jp.co.weltalin.android.apps.transit.ui.viewmodel.TrainReplacePriceViewModel.TrainReplacePriceState
import jp.co.weltalin.android.apps.transit.util.CrashlyticsLogger
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.navi.EdgeTicketHelper
import jp.co.weltalin.android.apps.transit.util.navi.NaviRouteUtils
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import kotlinx.coroutines.launch
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam

class CallaNixActivity : RailmapBaseActivity() {
    /**
     * Builds the intent that onCreate expects, packing every argument into one
     * WrappedCallaNixDataList.
     */
    object Launcher {
        fun createIntent(
            context: Context,
            callaNixDataList: List<CallaNixData>,
            dictionary: HashMap<String, Dictionary.Station>,
            price: Feature.RouteInfo.Property.Price?,
            isSyrorex: Boolean,
            isForecastFare: Boolean,
            callaNixExpTicketTabData: CallaNixExpTicketTabData?,
            totalPrice: Feature.RouteInfo.Property.TotalPrice?,
            conditionData: ConditionData,
        ): Intent {
            return Intent(context, CallaNixActivity::class.java).apply {
                val data = WrappedCallaNixDataList(
                    callaNixDataList,
                    dictionary,
                    price,
                    isSyrorex,
                    isForecastFare,
                    callaNixExpTicketTabData,
                    totalPrice,
                    conditionData,
                )
                // The data travels as a Gson JSON string in the extra, and onCreate parses it back
                // into a WrappedCallaNixDataList. Any field added to that class must survive a
                // Gson round trip.
                putExtra(EXTRA_FARE_MODULE_DATA, Gson().toJson(data))
                // CLEAR_TOP reuses an existing instance by clearing activities above it, and
                // NEW_TASK lets the intent be started from a context that is not an activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    companion object {
        /**
         * createIntent and onCreate must use this same key, or onCreate finds no extra and
         * finishes.
         */
        private const val EXTRA_FARE_MODULE_DATA = "fare_module_data"
        /**
         * Vertex selectors for NaviRouteUtils.findVertexStation: Start is used on the first edge
         * of a group and End on the last.
         */
        private const val EDGE_START = "Start"
        private const val EDGE_END = "End"

        /**
         * Each call creates a new adapter from the activity's current selection fields, so any
         * earlier adapter's replacePriceData and selectedIndex are dropped.
         */
        private fun setupRecyclerView(activity: CallaNixActivity) {
            activity.binding.recyclerView.also {
                it.layoutManager = LinearLayoutManager(it.context)
                it.adapter = CallaNixAdapter(
                    activity.callaNixDataList,
                    activity.lifecycleHelper,
                    activity,
                    activity.selectedTab,
                    activity.selectedTotalPrice,
                    activity.tabMatches,
                )
            }
        }
    }

    /**
     * Assigned right after setContentView, so it exists before the state collector or
     * setupRecyclerView reads it.
     */
    private lateinit var binding: ActivityCallaNixBinding

    /**
     * Assigned only after the intent extra parses. onTabSelected and the adapter both depend on
     * it, so neither may run before onCreate gets that far.
     */
    private lateinit var callaNixDataList: WrappedCallaNixDataList

    /**
     * Scoped to this activity by viewModels(), so its priceCache and pending calls outlive
     * configuration changes until onDestroy clears them.
     */
    private val viewModel: TrainReplacePriceViewModel by viewModels()

    /**
     * Stays null until the user picks a tab or the first loaded or error state supplies a
     * ticketGroup. After that, the ?: in the state handlers never replaces it.
     */
    private var selectedTab: String? = null
    private var selectedTotalPrice: String? = null
    /**
     * True only when the last loaded or error state's ticketGroup equals selectedTab.
     */
    private var tabMatches = false

    /**
     * A null tab type is ignored. The tab is recorded before the load so that the state that comes
     * back is compared against the new tab.
     */
    fun onTabSelected(tabType: CallaNixFareExpTabView.TabType?) {
        if (tabType != null) {
            selectedTab = tabType.type
            viewModel.loadTrainReplacePrice(callaNixDataList, tabType.type)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fare_module)
        // The Kotlin cast throws ClassCastException if the bound layout does not generate
        // ActivityCallaNixBinding.
        binding = DataBindingUtil.bind<ViewDataBinding>(contentView) as ActivityCallaNixBinding
        // This must be set before the state collection below, because setupRecyclerView passes
        // lifecycleHelper into the adapter.
        lifecycleHelper = ScreenLogger(this, PageViewParam.detailSearchExpfare)

        // A missing extra or malformed JSON gives null, and the screen then closes. Everything
        // after this point relies on the lateinit callaNixDataList being set.
        val wrappedDataList = intent.getStringExtra(EXTRA_FARE_MODULE_DATA)?.run {
            try {
                Gson().fromJson(this, WrappedCallaNixDataList::class.java)
            } catch (e: Exception) {
                null
            }
        }
        if (wrappedDataList == null) {
            finish()
            return
        }
        this.callaNixDataList = wrappedDataList

        // Adds the route's start and goal names to crash reports as a breadcrumb.
        CrashlyticsLogger.log("CallaNixActivity:" + wrappedDataList.startAndGoalName)

        setTitle(
            if (this.callaNixDataList.hasExpPrice) {
                R.string.fare_module_title_exp
            } else {
                R.string.fare_module_title_normal
            },
        )

        // The first load passes no tab, and the ticketGroup in the resulting state then seeds
        // selectedTab.
        viewModel.loadTrainReplacePrice(this.callaNixDataList, null)

        // Launched in lifecycleScope, so collection stops when the activity is destroyed. Every
        // emitted state goes through this when block.
        lifecycleScope.launch {
            viewModel.stateView.collect { state ->
                when (state) {
                    is TrainReplacePriceState.IdleState -> {
                        setupRecyclerView(this@CallaNixActivity)
                    }

                    is TrainReplacePriceState.ErrorState -> {
                        // If no adapter has been set yet, the cast gives null and this error state
                        // is dropped.
                        val adapter = binding.recyclerView.adapter as? CallaNixAdapter
                        if (adapter != null) {
                            // Example: with selectedTab null and ticketGroup A, selectedTab
                            // becomes A and tabMatches is true. If the user has picked B and a
                            // late answer for A arrives, tabMatches is false.
                            selectedTab = selectedTab ?: state.ticketGroup
                            tabMatches = selectedTab == state.ticketGroup
                            // Clearing the prices and setting selectedIndex to the error code
                            // makes every section row show the error display in onBindViewHolder.
                            adapter.replacePriceData = null
                            adapter.selectedTab = selectedTab
                            adapter.selectedIndex = state.code
                            adapter.notifyDataSetChanged()
                        }
                    }

                    is TrainReplacePriceState.LoadedState -> {
                        val adapter = binding.recyclerView.adapter as? CallaNixAdapter
                        if (adapter != null) {
                            selectedTab = selectedTab ?: state.ticketGroup
                            tabMatches = selectedTab == state.ticketGroup
                            // Across all seat groups and seat types, the first ticket type whose
                            // selected equals On supplies the total price. If none matches, the
                            // price becomes null.
                            val positive = "On"
                            if (tabMatches) {
                                val ticket = state.data.property.seatGroup
                                    .flatMap { it.seatTypes }
                                    .flatMap { it.ticketTypes }
                                    .find { it.selected == positive }
                                // Updated only when the tabs match. Otherwise the earlier
                                // selectedTotalPrice stays in both the activity and the adapter.
                                selectedTotalPrice = ticket?.totalPrice
                                adapter.selectedTotalPrice = selectedTotalPrice
                            }
                            adapter.replacePriceData = state.data
                            // Clears any earlier error code so that the rows leave the error
                            // display.
                            adapter.selectedIndex = null
                            adapter.selectedTab = selectedTab
                            adapter.tabMatches = tabMatches
                            adapter.notifyDataSetChanged()
                        }
                    }

                    is TrainReplacePriceState.LoadingState -> {
                        // Loading also rebuilds the adapter, so rows fall back to the plain
                        // section without prices or error while the request runs.
                        setupRecyclerView(this@CallaNixActivity)
                    }
                }
            }
        }

        // These locals read the restored wrapper once. callaNixDataList here is the inner list and
        // shadows the field.
        val callaNixDataList = this.callaNixDataList.dataList
        val dictionary = this.callaNixDataList.dict
        val conditionData = this.callaNixDataList.conditionData
        val expTicketTabData = this.callaNixDataList.callaNixExpTicketTabData
        val hasExpPrice = this.callaNixDataList.hasExpPrice

        // The loop below gathers page-view data for each edge group: one rail name, one entry
        // station, one exit station, and whether any group has the special reserved ticket.
        var hasNankaiSpecialTicket = false
        val params = HashMap<String, String>()
        val rails = mutableListOf<String>()
        val enterNames = mutableListOf<String>()
        val enterCodes = mutableListOf<String>()
        val exitNames = mutableListOf<String>()
        val exitCodes = mutableListOf<String>()
        callaNixDataList.forEach { data ->
            data.edges.forEach { edges ->
                val firstEdge = edges.first()
                firstEdge.property?.also {
                    // Rails are added only for edges with a property, so rails can be shorter than
                    // the station lists.
                    rails.add(it.railName)
                }
                // A station missing from the dictionary adds nothing. Names and codes stay paired
                // with each other but may not line up with rails.
                val startStation = NaviRouteUtils.findVertexStation(EDGE_START, firstEdge, dictionary)
                startStation?.also {
                    enterNames.add(it.name)
                    enterCodes.add(it.stationCode)
                }
                val endStation = NaviRouteUtils.findVertexStation(EDGE_END, edges.last(), dictionary)
                endStation?.also {
                    exitNames.add(it.name)
                    exitCodes.add(it.stationCode)
                }
                val edge = edges[0]
                val nankaiSpecialTicketUtil = EdgeTicketHelper(edge)
                val prop = edge?.property
                // A Nankai limited express that offers a reserved limited-express ticket
                val isNankaiSpecialTicket = prop?.railName?.startsWith("南海特急サザン") == true
                val nankaiSpecialTicketInfo = if (isNankaiSpecialTicket) {
                    // Takes the first price ticket whose cpName and productName both equal the two
                    // fixed values. Any single matching group sets the flag, because the result is
                    // ORed.
                    edge?.property?.priceTicket?.firstOrNull { it.cpName == "南海電鉄" && it.productName == "特急予約" }
                } else {
                    null
                }
                hasNankaiSpecialTicket = hasNankaiSpecialTicket || nankaiSpecialTicketInfo != null
            }
        }
        // Condition ticket types are sent as their toString text.
        params["prk_je"] = conditionData.jreTicketType.toString()
        params["prk_jc"] = conditionData.jrcTicketType.toString()
        // Each list is comma-joined in route order. For example, two groups give railA,railB.
        params["exname"] = rails.joinToString(",")
        params["ent_nm"] = enterNames.joinToString(",")
        params["ent_cd"] = enterCodes.joinToString(",")
        params["ex_nm"] = exitNames.joinToString(",")
        params["ex_cd"] = exitCodes.joinToString(",")

        // Collects every link module added below, and all of them are sent in the single logView
        // call at the end.
        val customLog = CustomLogList<CustomLogMap>()
        if (expTicketTabData?.expTicket != null) {
            // The active group's tab type supplies the section name. Each name in the
            // comma-separated groups maps to its slk, and names with no tab type stay in the list
            // as null entries.
            val activeTab = CallaNixFareExpTabView.TabType.find(expTicketTabData.expTicket.activeGroup)
            val pageviewSecParam = activeTab?.sec
            val linkModules = expTicketTabData.expTicket.groups
                .split(",")
                .map { CallaNixFareExpTabView.TabType.find(it)?.slk }
            // split always returns at least one element, so in practice this runs whenever the
            // active group resolves to a tab type.
            if (pageviewSecParam != null && linkModules.isNotEmpty()) {
                // Every link module is logged with index 0.
                val linkModuleIndexes = Array(linkModules.size) { 0 }
                ScreenLogger.addLinkModules(
                    pageviewSecParam,
                    linkModules.toTypedArray(),
                    linkModuleIndexes.toIntArray(),
                    null,
                    customLog,
                )
            }
        }
        if (hasExpPrice) {
            ScreenLogger.addLinkModules("prclst", arrayOf("prcttl"), intArrayOf(0), null, customLog)
        }
        if (hasNankaiSpecialTicket) {
            ScreenLogger.addLinkModules("nkst", arrayOf("bn_stn"), intArrayOf(0), null, customLog)
        }
        val hasMobileSuicaLink = callaNixDataList.any { it.hasMobileSuicaLink }
        // Checks whether the given package is installed. The result picks the link name suica or
        // no_suica.
        val isMobileSuicaInstallable = DateUtils.isAppInstalled("com.mobilesuica.msb.android")
        if (hasMobileSuicaLink) {
            val linkModules = arrayOf(if (isMobileSuicaInstallable) "suica" else "no_suica")
            ScreenLogger.addLinkModules("btn_jre", linkModules, intArrayOf(0), null, customLog)
        }
        // Banner ids from all sections are merged with duplicates kept, then prefixed. For
        // example, ids x and y become bn_x and bn_y with indexes 0 and 0.
        val freePassLinkIdList = mutableListOf<String>()
        callaNixDataList.forEach { data ->
            freePassLinkIdList.addAll(data.freePassLinkIdList)
        }
        freePassLinkIdList.map { "bn_" + it }.takeIf { it.isNotEmpty() }?.let { links ->
            val array = Array(links.size) { _ -> 0 }
            ScreenLogger.addLinkModules(
                "frps",
                links.toTypedArray(),
                array.toIntArray(),
                null,
                customLog,
            )
        }
        // Built the same way as the free-pass banners but logged under the vltc section.
        val discountedTicketBnrIdList = mutableListOf<String>()
        callaNixDataList.forEach { data ->
            discountedTicketBnrIdList.addAll(data.discountedTicketBnrIdList)
        }
        discountedTicketBnrIdList.map { "bn_" + it }.takeIf { it.isNotEmpty() }?.let { links ->
            val array = Array(links.size) { _ -> 0 }
            ScreenLogger.addLinkModules(
                "vltc",
                links.toTypedArray(),
                array.toIntArray(),
                null,
                customLog,
            )
        }
        // Sent once, after every module is added, using the ScreenLogger set at the start of
        // onCreate.
        lifecycleHelper.logView(params, customLog)
    }

    override fun onDestroy() {
        // Clears the shared price cache, then cancels pending calls before the base class tears
        // down.
        viewModel.priceCache.clear()
        viewModel.calls.cancelAll()
        super.onDestroy()
    }

    override fun onPause() {
        // Cancels in-flight price calls when the screen leaves the foreground.
        viewModel.calls.cancelAll()
        super.onPause()
    }

    /**
     * Reads the wrapper and reports tab events back to the activity. The activity writes the
     * mutable selection fields before calling notifyDataSetChanged.
     */
    private class CallaNixAdapter(
        private val callaNixData: WrappedCallaNixDataList,
        private val customLogger: ScreenLogger,
        private val listener: CallaNixActivity,
        var selectedTab: String?,
        var selectedTotalPrice: String?,
        var tabMatches: Boolean,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Each num must equal the ordinal, because onCreateViewHolder looks up entries by the view
         * type number.
         */
        private enum class ViewType(val num: Int) {
            NORMAL_FARE(0),
            CONTENT(1),
        }

        private class SectionViewHolder(val sectionView: CallaNixSectionView) : RecyclerView.ViewHolder(sectionView)
        private class NormalFareViewHolder(val normalFareView: CallaNixNormalFareView) : RecyclerView.ViewHolder(normalFareView)

        /**
         * With one section, the list has only that section row and no normal-fare row.
         */
        private val hasSingleSection = callaNixData.dataList.size == 1

        var selectedIndex: Int? = null
        var replacePriceData: TrainReplacePriceData? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (ViewType.entries[viewType]) {
                ViewType.NORMAL_FARE -> {
                    val normalFareView = CallaNixNormalFareView(parent.context)
                    normalFareView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    NormalFareViewHolder(normalFareView)
                }
                ViewType.CONTENT -> {
                    val sectionView = CallaNixSectionView(parent.context)
                    sectionView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    SectionViewHolder(sectionView)
                }
            }
        }

        /**
         * Example: three sections give four rows, with row 0 as the normal fare and rows 1 to 3 as
         * sections.
         */
        override fun getItemCount(): Int {
            return if (hasSingleSection) {
                1
            } else {
                1 + callaNixData.dataList.size
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (hasSingleSection) {
                ViewType.CONTENT.num
            } else if (position == 0) {
                ViewType.NORMAL_FARE.num
            } else {
                ViewType.CONTENT.num
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val wrappedData = callaNixData
            when (holder) {
                is NormalFareViewHolder -> {
                    // If normalFare is null, the recycled view keeps whatever it showed before.
                    wrappedData.normalFare?.let {
                        holder.normalFareView.setFareData(
                            wrappedData.isSyrorex,
                            wrappedData.isForecastFare,
                            it,
                            wrappedData.startAndGoalName
                        )
                    }
                }
                is SectionViewHolder -> {
                    // Binding order is: the error display first, then the regular section, then
                    // replacement prices over it (a row first laid out after the answer has no
                    // section data yet).
                    val section = selectedIndex
                    if (section != null) {
                        // A non-null selectedIndex holds the error code, and the row shows only
                        // the error display.
                        holder.sectionView.setDisplayOptions(section, selectedTab, listener)
                        return
                    }

                    // Receives the raw adapter position, so with several sections the first
                    // section row is position 1. The last-row flag is true only for the final row.
                    holder.sectionView.bindSection(
                        callaNixData,
                        position,
                        customLogger,
                        selectedTab,
                        listener,
                        position == itemCount - 1,
                        wrappedData.isForecastFare,
                    )

                    val selectedTabView = replacePriceData
                    if (selectedTabView != null) {
                        val tabData = wrappedData.callaNixExpTicketTabData
                        val expTicketTab = tabData?.expTicket
                        val activeTab = expTicketTab?.activeGroup
                        // Replacement prices are shown only when an express-ticket tab with an
                        // active group exists. Otherwise the row keeps the regular section.
                        if (tabData != null && expTicketTab != null && activeTab != null) {
                            // Falls back to the active group when the user has not picked a tab.
                            val tab = selectedTab ?: activeTab
                            holder.sectionView.setReplacePrice(selectedTabView, tab, selectedTotalPrice, tabMatches)
                        }
                    }
                }
            }
        }
    }
}
