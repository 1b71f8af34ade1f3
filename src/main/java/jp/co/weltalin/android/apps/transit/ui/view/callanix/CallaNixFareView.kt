/*
 * Shows the fare section of a route: an optional normal-fare row plus one of three list layouts
 * picked from the data. bindFareData stores the route data and stations. It then decides whether
 * the express list, the charge-type list, or the free-pass and discounted-ticket lists appear, and
 * attaches a RecyclerView adapter to each list it shows. When express tickets have tabs, the
 * express list starts with an empty ExpFareGroupAdapter under a progress bar. updateExpFare later
 * builds the group data for the chosen tab, fills that adapter and hides the loading views.
 * showRetryView replaces the loading state with the route icon and, for most error codes, a
 * tappable loading text.
 */
package jp.co.weltalin.android.apps.transit.ui.view.callanix

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CallaNixBinding3
import app.callanix.DetailClickListener
import app.callanix.SazanTicketClickListener
import app.callanix.setFareText
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TrainReplacePriceData
import jp.co.weltalin.android.apps.transit.api.data.navi.ConvenienceTicket
import jp.co.weltalin.android.apps.transit.api.data.navi.Dictionary
import jp.co.weltalin.android.apps.transit.api.data.navi.DiscountedTicket
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixData
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixExpFareData
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixExpFareGroupInterface
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixExpFareJrcData
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixExpFareJreData
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixExpFareNoneData
import jp.co.weltalin.android.apps.transit.callanix.data.CallaNixExpFareNormalData
import jp.co.weltalin.android.apps.transit.callanix.data.WrappedCallaNixDataList
import jp.co.weltalin.android.apps.transit.callanix.data.isMobileSuicaLinkAvailable
import jp.co.weltalin.android.apps.transit.ui.activity.navi.CallaNixActivity
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout
import jp.co.weltalin.android.apps.transit.util.MultiActionClickListener
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import app.ads.measurement.ScreenLogger

/**
 * Shows fares for one route section. bindFareData must run before updateExpFare, because
 * updateExpFare reads the lateinit callaNixData and would throw if it were unset.
 */
@StabilityInferred(parameters = 0)
class CallaNixFareView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : CustomConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null in edit mode, where the layout is inflated without data binding. The binding
     * getter then throws, so the public methods only work at run time.
     */
    private var _binding: CallaNixBinding3? = null
    private val binding: CallaNixBinding3
        get() = _binding!!

    private lateinit var callaNixData: CallaNixData
    /**
     * Both stations are copied from the list in bindFareData and passed to every express group
     * built afterwards. Either may stay null.
     */
    private var startStation: Dictionary.Station? = null
    private var goalStation: Dictionary.Station? = null

    init {
        // The layout preview inflates the plain layout, because data binding is not set up there.
        if (isInEditMode) {
            View.inflate(context, R.layout.view_fare_module_fare, this)
        } else {
            val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            _binding = DataBindingUtil.inflate(
                inflater, R.layout.view_fare_module_fare, this, true
            )
        }
    }

    /**
     * Builds the express fare groups for the selected tab and pushes them into the adapter that
     * bindFareData attached. fareKey is passed to callaNixExpFareData unchanged, and expanded is
     * stored on the adapter for every group row it binds.
     */
    fun updateExpFare(
        trainReplacePriceData: TrainReplacePriceData, tabType: String, fareKey: String?,
        expanded: Boolean
    ) {
        // JRC_EX and JRC_EX_S both use the Jrc group and JRE_E uses the Jre group. Any other tab
        // string, including an unknown one, falls back to the None group.
        val data: CallaNixExpFareGroupInterface
            = if (tabType == CallaNixFareExpTabView.TabType.JRC_EX.type
            || tabType == CallaNixFareExpTabView.TabType.JRC_EX_S.type) {
            CallaNixExpFareJrcData(
                callaNixData, trainReplacePriceData, startStation, goalStation
            )
        } else if (tabType == CallaNixFareExpTabView.TabType.JRE_E.type) {
            CallaNixExpFareJreData(
                callaNixData, trainReplacePriceData, startStation, goalStation
            )
        } else {
            CallaNixExpFareNoneData(
                callaNixData, trainReplacePriceData, startStation, goalStation
            )
        }
        // The safe cast yields null when no express adapter is attached, for example when
        // bindFareData took a non-express branch. The whole update is then skipped and the loading
        // views stay as they are.
        val adapter = binding.expList.adapter as? ExpFareGroupAdapter
        adapter?.run {
            binding.progressBar.visibility = View.GONE
            expFareData = data.callaNixExpFareData(fareKey)
            this.expanded = expanded
            // A full refresh is used because both the item list and the expanded flag of every row
            // may have changed.
            notifyDataSetChanged()
            binding.expList.visibility = View.VISIBLE
            binding.routeIcon.visibility = View.GONE
            binding.loadingText.visibility = View.GONE
        }
    }

    /**
     * Hides the charge list and progress bar and shows the route icon. errorCode must be non-null,
     * since the !! below throws otherwise.
     */
    fun showRetryView(errorCode: Int?, ticketName: String?, listener: CallaNixActivity) {
        binding.normalList.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.routeIcon.visibility = View.VISIBLE
        // No retry link is offered for this error code
        if (errorCode!! != 3060002) {
            binding.loadingText.run {
                visibility = View.VISIBLE
                // A tap hands the listener and ticket name to DetailClickListener with a fixed 0
                // argument.
                setOnClickListener(DetailClickListener(listener, ticketName, 0))
            }
        }
    }

    /**
     * Must be the first call after construction. A null tabType makes the express rows start
     * expanded, and isShort is used only by the normal fare row.
     */
    fun bindFareData(
        fareData: CallaNixData,
        callaNixDataList: WrappedCallaNixDataList,
        showNormalFare: Boolean,
        customLogger: ScreenLogger,
        tabType: String?,
        listener: CallaNixActivity,
        isShort: Boolean
    ) {
        // Stored before the branches below because they, and the later updateExpFare, read
        // callaNixData rather than fareData.
        this.callaNixData = fareData
        this.startStation = callaNixDataList.startStation
        this.goalStation = callaNixDataList.goalStation
        binding.let {
            val normalFare = callaNixDataList.normalFare
            val isNormalFareRegular = callaNixDataList.isSyrorex
            val isExpGroupAndTicket = callaNixDataList.hasExpPrice
            // The normal fare row appears only if the caller asks for it, the route has no express
            // price and the fare string is non-empty. For example, showNormalFare true with
            // hasExpPrice true still hides it.
            if (showNormalFare && (!isExpGroupAndTicket) && normalFare != null && normalFare.isNotEmpty()) {
                it.normalFareView.setFareData(isNormalFareRegular, isShort, normalFare, "")
                it.normalFareView.visibility = View.VISIBLE
            } else {
                it.normalFareView.visibility = View.GONE
            }

            // Exactly one of three layouts follows: the express list, the charge-type list, or the
            // free-pass and discounted-ticket lists.
            if (callaNixDataList.hasExpPrice) {
                val expData = callaNixDataList.callaNixExpTicketTabData
                val trainReplacePriceData = callaNixDataList.totalPrice
                // With express tickets, the tab view binds them and the list gets an adapter with
                // null data. It shows zero rows under a visible progress bar until updateExpFare
                // fills it.
                expData?.expTicket?.run {
                    it.expTabView.bindExpTicket(this, customLogger, tabType, listener)
                    it.expTabView.visibility = View.VISIBLE
                    it.progressBar.visibility = View.VISIBLE
                    val adapter = ExpFareGroupAdapter(
                        context, null, customLogger, (tabType == null)
                    )
                    it.expList.adapter = adapter
                } ?: run {
                    // Without express tickets there are no tabs, so the normal group data is built
                    // at once with a null key and shown expanded. The progress bar is left
                    // untouched here.
                    CallaNixExpFareNormalData(
                        callaNixData, trainReplacePriceData, startStation, goalStation
                    ).also { normalGroup ->
                        val adapter = ExpFareGroupAdapter(
                            context, normalGroup.callaNixExpFareData(null), customLogger, true
                        )
                        it.expList.adapter = adapter
                    }
                }
                // Set after either adapter, so both express cases get a vertical list.
                it.expList.layoutManager =
                    LinearLayoutManager(context)
                it.expList.visibility = View.VISIBLE
            } else if (fareData.chargePrice != null) {
                it.normalList.layoutManager =
                    LinearLayoutManager(it.normalList.context)
                val adapter = ChargeTypeAdapter(
                    it.normalList.context, callaNixData, customLogger
                )
                it.normalList.adapter = adapter
                it.expTitle.visibility = View.VISIBLE
                it.normalList.visibility = View.VISIBLE
            } else {
                // Free passes and discounted tickets are checked independently, so either, both or
                // neither list may appear. An empty list leaves its views as laid out.
                if (fareData.freePassList.isNotEmpty()) {
                    it.summaryList.layoutManager =
                        LinearLayoutManager(it.summaryList.context)
                    val tickets = callaNixData.freePassList
                    val adapter = ConvenienceTicketAdapter(
                        it.summaryList.context, tickets, customLogger
                    )
                    it.summaryList.adapter = adapter
                    it.summaryTitle.visibility = View.VISIBLE
                    it.summaryList.visibility = View.VISIBLE
                }
                if (fareData.discountedTicketList.isNotEmpty()) {
                    it.routeList.layoutManager =
                        LinearLayoutManager(it.routeList.context)
                    val tickets = callaNixData.discountedTicketList
                    val adapter = DiscountedTicketAdapter(
                        it.routeList.context, tickets, customLogger
                    )
                    it.routeList.adapter = adapter
                    it.routeTitle.visibility = View.VISIBLE
                    it.routeList.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Shared by both ticket adapters. They cast itemView to CallaNixTicketView.
     */
    class TicketViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Lists the charge types of callaNixData other than the normal fare, one CallaNixFareItemView
     * each. The list is fetched again from callaNixData on every count and every bind.
     */
    class ChargeTypeAdapter(
        private val context: Context,
        private val callaNixData: CallaNixData,
        private val customLogger: ScreenLogger
    )
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        class ChargeTypeViewHolder(val fareItemView: CallaNixFareItemView)
            : RecyclerView.ViewHolder(fareItemView)

        override fun getItemCount(): Int {
            return callaNixData.getChargeTypesMinusNormalFare().size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as ChargeTypeViewHolder
            val type = callaNixData.getChargeTypesMinusNormalFare()[position]
            val data = callaNixData

            val sazanData = data.sazanEdge
            val itemView = h.fareItemView
            // The Sazan layout is used only when the Sazan edge, its price ticket and the charge
            // price all exist, and the ticket covers the same edgeFrom and edgeTo as the charge
            // price. Otherwise the row is drawn as a plain charge type.
            if (sazanData != null && data.sazanPriceTicket != null && data.chargePrice != null &&
                    data.sazanPriceTicket?.edgeFrom == data.chargePrice?.edgeFrom &&
                    data.sazanPriceTicket?.edgeTo == data.chargePrice?.edgeTo) {
                // The condition above already required this value to be non-null.
                val sazanPriceTicket = data.sazanPriceTicket!!
                val departureDatetime = sazanData.property.departureDatetime
                itemView.binding.let {
                    it.diffVisible = true
                    it.name.setFareText(type.typeName)
                    it.valueDiff.text =
                        ResourceTimeUtils.formatString(R.string.fare_item_diff_price_plus, type.value)
                    it.plusVisible = true
                    it.showDetailBtn.setOnClickListener(
                        SazanTicketClickListener(customLogger, sazanPriceTicket, departureDatetime, itemView)
                    )
                }
            } else {
                // isLast is true for every row except the final one, so the diff line shows on all
                // rows but the last. With 3 types, positions 0 and 1 show it and position 2 does
                // not.
                val isLast = (position != (itemCount - 1))
                itemView.binding.let {
                    // Only the exact string On marks the row as selected. Any other value,
                    // including null, leaves it unselected.
                    it.selected = (type.selected == "On")
                    it.diffVisible = isLast
                    it.name.setFareText(type.typeName)
                    it.valueDiff.text =
                        ResourceTimeUtils.formatString(R.string.fare_item_diff_price_plus, type.value)
                    it.valuePerMonth.text = type.seasonTypeName
                    it.seasonType = type.seasonType
                }

                // The Mobile Suica link and its listener are set only when the type allows it. The
                // listener gets the type and item view with a fixed 1 argument.
                val isMobileSuicaAvailable = type.isMobileSuicaLinkAvailable()
                itemView.binding.let {
                    it.mobileSuicaVisible = isMobileSuicaAvailable
                    if (isMobileSuicaAvailable) {
                        it.mobileSuica.setOnClickListener(
                            MultiActionClickListener(customLogger, type, itemView, 1)
                        )
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : RecyclerView.ViewHolder {
            // Rows are built in code rather than inflated. The layout params make each row fill
            // the list width and wrap its height.
            val itemView = CallaNixFareItemView(context)
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return ChargeTypeViewHolder(itemView)
        }
    }

    /**
     * Shows one CallaNixFareExpTicketGroupView per express fare group. expFareData and expanded
     * are public vars so updateExpFare can replace them and then notify. Null data counts as zero
     * rows.
     */
    class ExpFareGroupAdapter(
        private val context: Context,
        var expFareData: CallaNixExpFareData?,
        private val customLogger: ScreenLogger,
        var expanded: Boolean
    )
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        inner class ExpFareGroupViewHolder(val groupView: CallaNixFareExpTicketGroupView)
            : RecyclerView.ViewHolder(groupView)


        override fun getItemCount(): Int {
            val data = expFareData
            return data?.items?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as ExpFareGroupViewHolder
            expFareData?.let {
                // A null items list returns without binding. getItemCount reports 0 rows in that
                // case.
                val group = it.items?.get(position) ?: return
                // The adapter-wide expanded flag applies to every group row.
                h.groupView.bindGroup(group, customLogger, expanded)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : RecyclerView.ViewHolder {
            val groupView = CallaNixFareExpTicketGroupView(context)
            groupView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return ExpFareGroupViewHolder(groupView)
        }
    }

    /**
     * One CallaNixTicketView per free pass. The flag passed to bind is true for every row except
     * the last; with 2 passes, only row 0 gets true.
     */
    class ConvenienceTicketAdapter(
        private val context: Context,
        private val convenienceTicketList: List<ConvenienceTicket>,
        private val customLogger: ScreenLogger
    )
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return convenienceTicketList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as TicketViewHolder
            (h.itemView as CallaNixTicketView).run {
                bind(convenienceTicketList[position], (position != (convenienceTicketList.size - 1)), customLogger)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : RecyclerView.ViewHolder {
            val itemView = CallaNixTicketView(context)
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return TicketViewHolder(itemView)
        }
    }

    /**
     * Uses the same row scheme as ConvenienceTicketAdapter, but binds discounted tickets through
     * bindDiscounted.
     */
    class DiscountedTicketAdapter(
        private val context: Context,
        private val discountedTicketList: List<DiscountedTicket>,
        private val customLogger: ScreenLogger
    )
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return discountedTicketList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as TicketViewHolder
            (h.itemView as CallaNixTicketView).run {
                bindDiscounted(discountedTicketList[position], (position != (discountedTicketList.size - 1)), customLogger)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
                : RecyclerView.ViewHolder {
            val itemView = CallaNixTicketView(context)
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return TicketViewHolder(itemView)
        }
    }
}
