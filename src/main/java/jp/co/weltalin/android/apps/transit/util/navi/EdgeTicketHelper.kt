/*
 * Answers questions about one route edge, which may be null, against the route's ordered edge
 * list. It reports which operator ticket the edge carries, whether a ticket on any edge covers it,
 * and when that ticket's start edge departs. It also checks whether the edge has departed, whether
 * its covering price includes the fare, and whether a Kintetsu ticket-link run with a reserved
 * express price reaches it. Coverage goes through TicketHelper.isWithinEdgeRange, and departure
 * lookups use the companion functions, which find edges by edgeId.
 */
package jp.co.weltalin.android.apps.transit.util.navi

import androidx.annotation.DrawableRes
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.api.data.navi.Ticket
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes

class EdgeTicketHelper(val edge: Feature.RouteInfo.Edge?) {
    /**
     * JR東日本「ダイナミックレールパック」のチケット
     */
    fun findTicketA(): Ticket? {
        // Gives the first ticket that matches both the operator and the product name. The other
        // finders work the same way, and a null edge, property or ticket list gives null.
        return edge?.property?.ticket?.firstOrNull {
            it.cpName == "JR東日本" && it.productName == "ダイナミックレールパック"
        }
    }

    /**
     * JR東日本「えきねっと」のチケット
     */
    fun findTicketB(): Ticket? {
        return edge?.property?.ticket?.firstOrNull {
            it.cpName == "JR東日本" && it.productName == "えきねっと"
        }
    }

    /**
     * JR東日本「プロモーション」のチケット
     */
    fun findTicketC(): Ticket? {
        return edge?.property?.ticket?.firstOrNull {
            it.cpName == "JR東日本" && it.productName == "プロモーション"
        }
    }

    /**
     * JR東海「スマートEX」のチケット
     */
    fun findTicketJ(): Ticket? {
        return edge?.property?.ticket?.firstOrNull {
            it.cpName == "JR東海" && it.productName == "スマートEX"
        }
    }

    /**
     * 南海電鉄「特急予約」のチケット
     */
    fun findTicketF(): Ticket? {
        return edge?.property?.ticket?.firstOrNull {
            it.cpName == "南海電鉄" && it.productName == "特急予約"
        }
    }

    /**
     * この区間を含むチケットの開始区間の出発時刻を探す
     */
    fun findNearestDepartureTime(allEdges: List<Feature.RouteInfo.Edge>): String? {
        // Edges are scanned in list order. On each edge the tickets are tried as えきねっと,
        // ダイナミックレールパック, スマートEX, 特急予約, then プロモーション. The first ticket that covers this edge and
        // whose start edge is in the list wins. Example: edge 1 holds a ticket for edges 1 to 3,
        // and this edge is 2. Edge 1's departure is returned even if edge 2 has its own ticket.
        allEdges.forEach {
            val target = EdgeTicketHelper(it)

            val edgeId = edge?.property?.edgeId

            findDepartureByTicket(allEdges, TicketHelper(target.findTicketB()), edgeId)
                ?.let { return it }
            findDepartureByTicket(allEdges, TicketHelper(target.findTicketA()), edgeId)
                ?.let { return it }
            findDepartureByTicket(allEdges, TicketHelper(target.findTicketJ()), edgeId)
                ?.let { return it }
            findDepartureByTicket(allEdges, TicketHelper(target.findTicketF()), edgeId)
                ?.let { return it }
            findDepartureByTicket(allEdges, TicketHelper(target.findTicketC()), edgeId)
                ?.let { return it }
        }

        return null
    }

    /**
     * この区間を含むチケットがあるか
     */
    fun hasMatchingTicket(allEdges: List<Feature.RouteInfo.Edge>): Boolean {
        // Uses the same scan order as findNearestDepartureTime. A covering ticket counts here even
        // when its start edge is missing from the list.
        allEdges.forEach {
            val target = EdgeTicketHelper(it)

            val edgeId = edge?.property?.edgeId

            if (TicketHelper(target.findTicketB()).isWithinEdgeRange(edgeId))
                return true
            if (TicketHelper(target.findTicketA()).isWithinEdgeRange(edgeId))
                return true
            if (TicketHelper(target.findTicketJ()).isWithinEdgeRange(edgeId))
                return true
            if (TicketHelper(target.findTicketF()).isWithinEdgeRange(edgeId))
                return true
            if (TicketHelper(target.findTicketC()).isWithinEdgeRange(edge?.property?.edgeId))
                return true
        }

        return false
    }

    /**
     * 出発済みかどうか
     */
    fun isDeparted(): Boolean {
        val nowCal = Calendar.getInstance()
        val edgeProps = this.edge?.property ?: return false

        // Departed means the current moment is strictly after the parsed departure time. A missing
        // property, or a missing or empty time, gives false.
        edgeProps.departureDatetime?.takeIf { it.isNotEmpty() }?.let { dateString ->
            return nowCal > NaviRouteUtils.parseCalendar(dateString)
        } ?: run {
            return false
        }
    }

    /**
     * この区間を含む特急券に運賃が含まれるか
     */
    fun hasFareIncluded(list: List<Feature.RouteInfo.Property.Price?>?): Boolean {
        // The first price entry whose inclusive edgeFrom..edgeTo range holds this edge decides the
        // result. Null entries and bounds that don't parse as integers are skipped.
        val edge = this.edge ?: return false
        if (list == null) {
            return false
        }

        list.forEach {
            val price = it ?: return@forEach
            val edgeFrom = price.edgeFrom.toIntOrNull() ?: return@forEach
            val edgeTo = price.edgeTo.toIntOrNull() ?: return@forEach
            val edgeId = edge.property.edgeId

            if (edgeFrom <= edgeId && edgeId <= edgeTo) {
                // fareIncluded must equal the boolean_true string. Example: with entries 1..3 and
                // 2..5, edge 2 is decided by the first entry alone.
                return price.expTicket?.fareIncluded?.equals(getStringRes(R.string.boolean_true))
                    ?: false
            }
        }

        return false
    }

    /**
     * 近鉄チケットリンクをもっているか
     */
    fun hasKintetsuTicketLink(): Boolean {
        // Both the link URL and its body must be non-empty.
        return !edge?.property?.kintetsuTicketLinkURL.isNullOrEmpty() && !edge?.property?.kintetsuTicketLinkBody.isNullOrEmpty()
    }

    /**
     * この区間を含む指定席(Reserved)の特急料金があるか
     */
    fun hasReservedExpPrice(expPrices: List<Feature.RouteInfo.Property.ExpPrice>?): Boolean {
        if (expPrices.isNullOrEmpty()) return false

        expPrices.forEach {
            // Bounds must be integer strings. Any entry with type exactly "Reserved" whose range
            // holds this edge's id is enough, and a null id never matches.
            val edgeFrom = it.edgeFrom.toInt()
            val edgeTo = it.edgeTo.toInt()

            if (it.type == "Reserved" && edge?.property?.edgeId in edgeFrom..edgeTo) {
                return true
            }
        }
        return false
    }

    /**
     * 未出発の近鉄チケットリンク区間から railCategory "2" の区間が続き、指定席の特急料金があるか
     */
    fun isRailTransferWithReservation(
        allEdges: List<Feature.RouteInfo.Edge>,
        expPrices: List<Feature.RouteInfo.Property.ExpPrice>?
    ): Boolean {
        if (edge?.property?.railCategory != "2") return false

        // この区間まで、未出発の近鉄チケットリンク区間から railCategory "2" の区間が続いているか
        var prevRailTransfer = false
        // prevRailTransfer is set by any edge that has a Kintetsu link and has not yet departed.
        // It stays set only while the following edges have railCategory "2", and any other edge
        // resets it. Example: link edge, "2", this edge gives true. Link edge, "1", this edge
        // gives false.
        for (target in allEdges) {
            val hasRailTransfer =
                EdgeTicketHelper(target).hasKintetsuTicketLink() && !EdgeTicketHelper(target).isDeparted()
            prevRailTransfer =
                hasRailTransfer || (prevRailTransfer && target.property?.railCategory == "2")
            if (target.property?.edgeId == edge?.property?.edgeId) break
        }
        return prevRailTransfer && hasReservedExpPrice(expPrices)
    }

    /**
     * 指定席の特急料金がある場合、近鉄チケットリンクをもつ区間の出発時刻を返す
     */
    fun getDepartureTime(
        allEdges: List<Feature.RouteInfo.Edge>,
        expPrices: List<Feature.RouteInfo.Property.ExpPrice>?
    ): String? {
        var departureTime: String? = null
        // The lookup runs only when a reserved express price covers this edge. Otherwise, or with
        // no edge id, the result stays null.
        edge?.property?.edgeId?.takeIf {
            hasReservedExpPrice(expPrices)
        }?.let {
            departureTime = findDepartureTime(it, allEdges)
        }
        return departureTime
    }

    /** 車両タイプアイコン(横側) */
    @get:DrawableRes
    val carTypeSideIcon: Int?
        get() = when (edge?.property?.carTypeList?.firstOrNull()?.name) {
            "EXE" -> R.drawable.img_side_romancecar_exe
            "GSE" -> R.drawable.img_side_romancecar_gse
            "MSE" -> R.drawable.img_side_romancecar_mse
            else -> null
        }

    /** 車両タイプアイコン(正面) */
    @DrawableRes
    fun getCarTypeFaceIcon(): Int? {
        return when (edge?.property?.carTypeList?.firstOrNull()?.name) {
            "EXE" -> R.drawable.img_face_romancecar_exe
            "GSE" -> R.drawable.img_face_romancecar_gse
            "MSE" -> R.drawable.img_face_romancecar_mse
            else -> null
        }
    }

    /** 車両タイプアイコン(正面リアルタイム) */
    @DrawableRes
    fun getCarTypeRealtimeIcon(): Int? {
        return when (edge?.property?.carTypeList?.firstOrNull()?.name) {
            "EXE" -> R.drawable.img_face_romancecar_realtime_exe
            "GSE" -> R.drawable.img_face_romancecar_realtime_gse
            "MSE" -> R.drawable.img_face_romancecar_realtime_mse
            else -> null
        }
    }

    companion object {
        /**
         * 近鉄区間の出発時刻を検索
         */
        fun findDepartureTime(edgeId: Int, allEdges: List<Feature.RouteInfo.Edge>): String? {
            // Steps back by edgeId - 1 through railCategory "2" edges until it reaches an edge
            // with a Kintetsu link, and returns that edge's departure time. This relies on
            // consecutive ids. Example: ids 3 (link), 4 and 5 (both "2") go 5, 4, 3 and return
            // edge 3's time. An unknown id gives null, and so does an edge with neither property.
            val edge = allEdges.firstOrNull { it.property.edgeId == edgeId }
            // 近鉄チケットリンクをもつ区間の場合
            if (edge?.let { EdgeTicketHelper(it).hasKintetsuTicketLink() } == true) {
                return edge.property.departureDatetime
            }
            // railCategory が "2" の場合は一つ前の区間をさかのぼる
            if (edge?.property?.railCategory == "2") {
                return findDepartureTime(edgeId - 1, allEdges)
            }
            // 条件に合致しない場合
            return null
        }

        /**
         * チケットの区間にedgeIdが含まれる場合、チケットの開始区間の出発時刻を返す
         */
        fun findDepartureByTicket(
            allEdges: List<Feature.RouteInfo.Edge>,
            ticketHelper: TicketHelper,
            edgeId: Int?
        ): String? {
            if (!ticketHelper.isWithinEdgeRange(edgeId)) return null

            // Each edge id is compared as a decimal string with edgeFrom, so the two strings must
            // match exactly.
            return allEdges.firstOrNull { it.property.edgeId.toString() == ticketHelper.ticket?.edgeFrom }
                ?.property?.departureDatetime
        }
    }
}
