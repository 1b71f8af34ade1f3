/*
 * Wraps route edges and an optional charge price, and derives fare views from them: price
 * differences against the selected charge type, discounted tickets and free passes with duplicate
 * ids removed, lists of banner and link ids, and one matching price ticket together with its edge.
 * Most values are getters that flatten the edge lists again on each access, but priceTickets,
 * sazanPriceTicket and sazanEdge are computed once at construction. Price strings may contain
 * commas and are parsed with removeCommaAndConvertToInt, so an unparseable price becomes null.
 */
package jp.co.weltalin.android.apps.transit.callanix.data

import androidx.annotation.DrawableRes

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature

data class CallaNixData(
    val edges: List<List<Feature.RouteInfo.Edge>>,
    val chargePrice: Feature.RouteInfo.Property.ChargePrice?
) {
    /**
     * Pairs each charge type string with a seat icon; from returns null for a null or unknown
     * string.
     */
    enum class Type(val type: String, @DrawableRes val drawable: Int) {
        FREE("Free", R.drawable.icn_option_seat01),
        RESERVED("Reserved", R.drawable.icn_option_seat02),
        GREEN("Green", R.drawable.icn_option_seat03);

        companion object {
            fun from(type: String?) = entries.find { it.type == type }
        }
    }

    // each edge that has price tickets, wrapped in its own single-element list
    private val edgesWithPriceTicket
        get() = edges.flatMap { edgeList ->
            edgeList.mapNotNull { edge ->
                edge.takeIf { edge.property.priceTicket?.isNotEmpty() == true }?.let { listOf(it) }
            }
        }
    /**
     * Each wrapper list holds one edge, so this collects every ticket of the qualifying edges in
     * route order.
     */
    private val priceTickets = edgesWithPriceTicket.flatMap { edgeList ->
        edgeList.flatMap { edge -> edge.property.priceTicket }
    }
    /**
     * The first ticket whose company and product names both equal the escaped strings, or null
     * when none match.
     */
    val sazanPriceTicket = priceTickets.find {
        it?.cpName == "\u5357\u6d77\u96fb\u9244" && it.productName == "\u7279\u6025\u4e88\u7d04"
    }
    /**
     * Matches by equality, so the first edge holding an equal ticket wins.
     */
    val sazanEdge = edgesWithPriceTicket.flatten().firstOrNull { edge ->
        edge.property.priceTicket.any { it == sazanPriceTicket }
    }

    /**
     * A duplicate type keeps the last value, e.g. "1,200" becomes 1200 and an unparseable price
     * becomes null.
     */
    private val chargePriceMap
        get() = mutableMapOf<String, Int?>().apply {
            getChargeTypes().map { this[it.type] = it.value?.removeCommaAndConvertToInt() }
        }.toMap()

    private val selectedPrice
        get() = selectedChargeType?.value?.removeCommaAndConvertToInt()

    /**
     * Target minus selected price, e.g. 1500 - 1000 = 500; null if the type, the selected price or
     * the target price is missing.
     */
    fun calculateDiff(type: String?) = type?.let { t ->
        selectedPrice?.let { sp ->
            chargePriceMap[t]?.minus(sp)
        }
    }

    /**
     * Empty when chargePrice is null.
     */
    fun getChargeTypes() = chargePrice?.chargeTypes ?: listOf()

    fun getChargeTypesMinusNormalFare() = getChargeTypes().filter { it.type != Type.FREE.type }.toList()

    val discountedTicketBnrIdList get() =
        discountedTicketList.filterNot { it.bnrUrl.isNullOrEmpty() }.map { it.id }

    /**
     * groupBy keeps the first ticket per id in route order.
     */
    val discountedTicketList get() = edges.flatMap { edgeList ->
        edgeList.filter { it.property.discountedTicketList != null }
    }.flatMap { it.property.discountedTicketList }
        .groupBy { it.id }.values.map { it.first() }

    val edgesWithTicketList get() = edges.flatMap { edgeList ->
        edgeList.mapNotNull { edge ->
            edge.takeIf {
                !it.property.convenienceTicketList.isNullOrEmpty() || !it.property.discountedTicketList.isNullOrEmpty()
            }?.let { listOf(it) }
        }
    }

    val freePassLinkIdList get() =
        freePassList.filter { !it.linkUrl.isNullOrEmpty() }.map { it.id }

    /**
     * sortedBy is stable, so the first-seen order is kept within promotions and within the rest.
     */
    val freePassList get() = edges.flatMap { edgeList ->
        edgeList.filter { it.property.convenienceTicketList != null }
    }.flatMap { it.property.convenienceTicketList }
        .groupBy { it.id }.values.map { it.first() }
        .sortedBy { convenienceTicket ->
            when (convenienceTicket.isPromotion) {
                true -> 0 // promotions first
                false -> 1
            }
        }

    val hasMobileSuicaLink get() =
        getChargeTypesMinusNormalFare().find { it.isMobileSuicaLinkAvailable() } != null

    /**
     * Requires exactly "On"; with no match, calculateDiff returns null.
     */
    val selectedChargeType get() = getChargeTypes().firstOrNull {
        it.selected == "On"
    }
}
