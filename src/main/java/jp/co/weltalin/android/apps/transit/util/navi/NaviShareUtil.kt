/*
 * Turns one route of a parsed route-search response into shareable text and hands it to share
 * targets: a choice dialog, a calendar event helper and a remote calendar service client. The
 * constructor parses the raw data once into searchData, and buildShareText and buildStationNames
 * then read the route at routeIndex from it. buildShareText also records the first departure and
 * final arrival times into private fields, so callers must build the text before copying those
 * fields into an event. When a share URL is wanted but not yet cached in shareUrls,
 * requestShareUrl starts an RxJava request on the io scheduler. The public entry points then
 * return early and leave the follow-up to the subscriber.
 */
package jp.co.weltalin.android.apps.transit.util.navi

import android.content.DialogInterface
import android.net.Uri
import android.util.Base64
import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import com.google.common.reflect.ShareUrlRequestHandler
import app.dialogs.CustomTitleDialogBuilder
import app.dialogs.SafeProgressDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.YahooCalendar
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.api.data.navi.ResultInfo
import jp.co.weltalin.android.apps.transit.api.data.yahoocalendar.YahooCalendarEvent
import jp.co.weltalin.android.apps.transit.util.CalendarEventHelper
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.NaviSearchParser
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription as SubscriptionHolder

/**
 * ルート検索結果共有ロジック
 */
class NaviShareUtil(
    private val subscriptions: SubscriptionHolder,
    data: NaviData,
    val routeIndex: Int,
    private val conditionData: ConditionData,
    val activity: FragmentActivity,
    private val resultInfo: ResultInfo
) {
    /**
     * 検索結果表示用データ
     */
    val searchData: NaviSearchData? = data.let {
        // Parsing runs through a NaviSearchParser instance, but the result is read from
        // NaviSearchParser.result. A JSONException leaves ret null, and then buildShareText
        // returns an empty string and buildStationNames an empty buffer.
        var ret: NaviSearchData? = null
        try {
            NaviSearchParser().parse(JSONObject(it.toString()))
            ret = NaviSearchParser.result
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ret
    }

    /**
     * Computed once per instance on first access and reused by every getShareUrl call. The
     * serialized request from ShareUrlRequestHandler is Base64-encoded without line breaks and
     * URL-encoded as UTF-8. It is then added as the c query parameter, beside the client id in
     * cid, on the srch_shareroute base URI.
     */
    private val shareUrlLazy: String? by lazy {
        val requestData = ShareUrlRequestHandler(this)
        val code = StringBuffer(Base64.encodeToString(requestData.serializedData, Base64.NO_WRAP))
        var url = ""
        // An empty encoded payload yields an empty string rather than null, and callers treat both
        // the same through isNullOrEmpty.
        if (code.isNotEmpty()) {
            val escapeCode = URLEncoder.encode(code.toString(), "UTF-8")
            val uri = Uri.parse(ResourceTimeUtils.getStringRes(R.string.srch_shareroute))
                .buildUpon()
                .appendQueryParameter("cid", ResourceTimeUtils.getStringRes(R.string.yahoo_client_id))
                .appendQueryParameter("c", escapeCode)
                .build()
            url = uri.toString()
        }
        url
    }

    /**
     * 到着日
     */
    private var arrivalDatetime: String? = null

    /**
     * 出発日
     */
    private var departureDatetime: String? = null

    /**
     * Share URLs keyed by route index. A non-empty entry for routeIndex is printed instead of the
     * lazily built URL, and it makes requestShareUrl skip the network request.
     */
    @JvmField
    var shareUrls: SparseArray<String>? = null

    /**
     * 共有用ルート説明テキストを構築
     *
     * @param withUrl URL含むか
     */
    fun buildShareText(
        withUrl: Boolean,
        showConnectTime: Boolean = true,
        useShareUrl: Boolean = true
    ): String {
        // The text is built in this order: an optional header with stations, date and times; a
        // summary with time, fare, transfers and distance; the per-edge itinerary and fare
        // breakdown; an optional URL; a fixed footer. As a side effect, the route's first
        // departure and last arrival times are stored for the calendar paths.
        val data = searchData ?: return ""
        val points = data.points
        val routes = data.routes
        // routeIndex must be a valid index into routes, because it is used here without a bounds
        // check.
        val route = routes[routeIndex]
        val edges = route.edges
        val count = edges.size
        val buf = StringBuffer()
        // For average-time searches no clock times are printed, and edge durations are shown
        // instead.
        val isAverage = DateUtils.isAverageSearch(conditionData, resultInfo)
        if (showConnectTime) {
            buf.append(buildStationNames())
            buf.append("\n")
            // startTime is expected to begin with an eight-digit year-month-day prefix, split
            // 4/2/2 and joined with the 年/月/日 suffixes. A null value or one shorter than eight
            // characters drops the date line entirely.
            var date = route?.startTime
            if (date != null && date.length >= 8) {
                val year = date.substring(0, 4)
                val month = date.substring(4, 6)
                val day = date.substring(6, 8)
                date = """${year}年${month}月${day}日"""
            } else {
                date = null
            }
            if (date != null) {
                buf.append(date)
                buf.append("\n")
            }
            if (!isAverage) {
                // The first edge supplies the departure and the second-to-last edge the final
                // arrival, so this branch needs at least two edges and non-null times. Characters
                // 8–9 are the hour and the rest are the minutes, so a 12-character value ending in
                // 0930 prints 09:30.
                val startEdge = edges[0] as NaviSearchData.Edge
                val endEdge = edges[count - 2] as NaviSearchData.Edge
                val startTime = startEdge.departureDatetime!!
                val endTime = endEdge.arrivalDatetime!!
                buf
                    .append(startTime.substring(8, 10)).append(":").append(startTime.substring(10))
                    .append(" ⇒ ")
                    .append(endTime.substring(8, 10)).append(":").append(endTime.substring(10))
                    .append("\n")
            } else {
                buf.append(ResourceTimeUtils.getStringRes(R.string.label_search_type_average))
                    .append("\n")
            }
            buf.append("------------------------------\n")
        }
        run {
            buf.append(ResourceTimeUtils.getStringRes(R.string.label_total_time)).append("　")
                .append(
                    ResourceTimeUtils.formatMinutes(route.totaltime)
                ).append("\n")

            // The IC label is used only when ticket is exactly "ic". Any other value, including
            // null, gets the normal-ticket label.
            val ticketType = if (conditionData.ticket == "ic") {
                "[${ResourceTimeUtils.getStringRes(R.string.label_search_result_ticket_ic)}]"
            } else {
                "[${ResourceTimeUtils.getStringRes(R.string.label_search_result_ticket_normal)}]"
            }

            buf.append(ResourceTimeUtils.getStringRes(R.string.label_total_price))
                .append(ticketType).append(" ")

            // Holds an optional prefix placed before the total fare. It is set when any plain or
            // express fare segment has withSyrorex, and plain fares are checked first.
            var syrorex = ""

            val edgePrices = route.edgePrice
            val edgeExpressPrices = route.edgeExpPrice
            if (edgePrices != null) {
                for (edgePrice in edgePrices) {
                    if (edgePrice.withSyrorex) {
                        syrorex = " ${ResourceTimeUtils.getStringRes(R.string.label_syrorex_name)}代 + "
                        break
                    }
                }
            }
            if (edgeExpressPrices != null && (syrorex.isEmpty() || syrorex == "")) {
                edgeExpressPrices.any { price -> price.withSyrorex }.let {
                    if (it) syrorex =
                        " ${ResourceTimeUtils.getStringRes(R.string.label_syrorex_name)}代 + "
                }
            }

            val totalPrice = route.totalPrice
            if (totalPrice != null) {
                // When totalPrice is null, neither the prefix nor the yen label is written, and
                // only the label and ticket type remain on the line.
                buf.append(syrorex)
                    .append(totalPrice)
                    .append(ResourceTimeUtils.getStringRes(R.string.label_result_list_yen))
            }
            val totalOrgPrice = route.totalOrgPrice
            // The original-price text is added only when it is non-empty and userPass is 1.
            if (totalOrgPrice != null && totalOrgPrice.isNotEmpty() && conditionData.userPass == 1) {
                buf.append(
                    ResourceTimeUtils.formatString(
                        R.string.total_price_text,
                        route.totalOrgPrice
                    )
                )
            }
            // totaldistance is divided by 10.0, so a stored 125 prints as 12.5 before the km
            // label.
            buf.append("\n")
                .append(ResourceTimeUtils.getStringRes(R.string.label_total_connection))
                .append("　")
                .append(route.transfercount)
                .append(ResourceTimeUtils.getStringRes(R.string.label_result_list_count))
                .append("\n")
                .append(ResourceTimeUtils.getStringRes(R.string.label_total_distance)).append("　")
                .append(route.totaldistance / 10.0).append(ResourceTimeUtils.getStringRes(R.string.label_result_list_km))
                .append("\n")
                .append("------------------------------\n\n")
        }
        run {
            // Walks every edge in order. prevEdge supplies the previous arrival time, which is
            // shown when the final edge is an in-station walk.
            var prevEdge: NaviSearchData.Edge?
            for (i in 0 until count) {
                val edge = edges[i] as NaviSearchData.Edge
                prevEdge = if (i > 0) edges[i - 1] as NaviSearchData.Edge else null
                // fromStateのビット4が立つedgeは非表示
                if (4 == edge.fromState and 4) {
                    continue
                }
                // 駅
                val startPoint = points?.get(edge.startPointTarget)
                // 駅名
                val departureDate = edge.departureDatetime
                val arrivalDate = edge.arrivalDatetime
                val preArrivalDate = prevEdge?.arrivalDatetime
                // An edge without a departure time writes no itinerary lines at all, not even its
                // station name.
                if (departureDate != null) {
                    if (startPoint != null) {
                        val stationName = startPoint.stationName
                        if (stationName != null) {
                            // Bit 2 of fromState switches the station line from the ■ prefix to ▼
                            // plus the label_sta_type_insert label.
                            if (2 == edge.fromState and 2) {
                                buf.append("▼[")
                                    .append(ResourceTimeUtils.getStringRes(R.string.label_sta_type_insert))
                                    .append("] ").append(stationName).append("\n")
                            } else {
                                buf.append("■").append(stationName).append("\n")
                            }
                        }
                    }
                    // 徒歩かどうかのフラグ
                    val isWalk = edge.traffic == 128
                    // isLast marks the second-to-last edge, which is the last one treated as
                    // travel. A walking edge there gets its own block of in-station lines, gate
                    // info and an exit line, and most of that block is skipped when the route has
                    // exactly two edges.
                    val isLast = i == count - 2
                    if (isLast && isWalk) {
                        val next = edge.railDispName
                        if (!next.isNullOrEmpty()) {
                            if (count != 2) {
                                // 一つ前edgeと次のedgeに時間が存在するなら、現在のedge構内移動の到着時間を表示
                                if (preArrivalDate != null && (arrivalDate != null) && (!isAverage) &&
                                    (departureDate.length > 10) && (preArrivalDate.length > 10)
                                ) {
                                    buf
                                        .append("↓ ")
                                        .append(preArrivalDate.substring(8, 10)).append(":")
                                        .append(preArrivalDate.substring(10)).append("～")

                                    if (arrivalDate.length > 10) {
                                        buf.append(departureDate.substring(8, 10)).append(":")
                                            .append(departureDate.substring(10))
                                    }
                                    buf.append("\n")
                                }
                                // 駅構内ルート
                                buf
                                    .append("↓ ")
                                    .append(ResourceTimeUtils.getStringRes(R.string.label_walk_route_in_station))
                                    .append("\n")
                            }
                            // 改札情報
                            appendTicketGate(buf, edge.ticketGateName)
                            if (count != 2) {
                                // "出口：モノレール　軍艦島"の最初の"出口:"または"入口:"を識別
                                val index = next.indexOf("：")

                                // 指定文字"："が存在しなければ表示しない
                                if (index != -1) {
                                    // Text before the first full-width colon is taken as the type
                                    // and the rest as the name. Only 出口 with a non-empty name
                                    // prints an exit line, but the trailing newline is still
                                    // written whenever the colon is found.
                                    val lineType = next.substring(0, index)
                                    val lineName = next.substring(index + 1)

                                    // 出口の場合のみ表示
                                    if (lineType == "出口" && lineName.isNotEmpty()
                                    ) {
                                        buf
                                            .append("↓ ")
                                            .append(
                                                ResourceTimeUtils.formatString(
                                                    R.string.label_exit_with_colon,
                                                    lineName
                                                )
                                            )
                                        val stationDestination = edge.destination
                                        if (!stationDestination.isNullOrEmpty()) {
                                            buf.append("  ").append(edge.destination)
                                        }
                                    }
                                    buf.append("\n")
                                }
                            }
                        }
                    }
                    // さらに所要時間を表示
                    if (!isAverage && departureDate.length > 10) {
                        // 発着時刻
                        buf
                            .append("↓ ")
                            .append(departureDate.substring(8, 10)).append(":")
                            .append(departureDate.substring(10)).append("～")
                        if (arrivalDate.length > 10) {
                            buf.append(arrivalDate.substring(8, 10)).append(":")
                                .append(arrivalDate.substring(10))
                        }
                        buf.append("\n")
                    } else {
                        // In average searches, or when departureDate is too short to hold a time,
                        // the edge's duration plus the minutes unit is printed instead of clock
                        // times.
                        buf
                            .append("↓ ")
                            .append(edge.time.toString())
                            .append(ResourceTimeUtils.getStringRes(R.string.label_unit_edge_min))
                            .append("\n")
                    }
                    // 徒歩中継
                    if (isWalk) {
                        buf
                            .append("↓ ")
                            .append(ResourceTimeUtils.getStringRes(R.string.label_walk))
                            .append("\n")
                    }
                    // 駅構内の移動は上で表示済み
                    if (isLast && isWalk && count != 2) {
                        // A walking final edge already printed its route block above, so its rail
                        // and track lines are skipped. With exactly two edges it falls through to
                        // the normal handling below.
                        continue
                    }
                    // 駅名が指定されたノーマルな路線
                    if (i == 0) {
                        // The first edge may name an entrance or exit in the form type：name. 出口
                        // prints regardless of the name and 入口 only with a non-empty name, and
                        // both use the entrance label. Without a colon, the rail line is printed
                        // as for other edges, and the first edge also gets its ticket gate line.
                        val nextStation = edge.railDispName
                        val stationSeparator = nextStation.indexOf("：")

                        // 指定文字"："が存在しなければ路線名を表示
                        if (stationSeparator != -1) {
                            val stationType = nextStation.substring(0, stationSeparator)
                            val stationName = nextStation.substring(stationSeparator + 1)
                            if (stationType == "出口" || (stationType == "入口" && stationName.isNotEmpty())
                            ) {
                                buf.append("↓ ")
                                    .append(
                                        ResourceTimeUtils.formatString(
                                            R.string.label_entrance_with_colon,
                                            stationName
                                        )
                                    )
                                    .append("\n")
                            }
                        } else {
                            appendRailLine(buf, edge)
                        }
                        appendTicketGate(buf, edge.ticketGateName)
                    } else {
                        appendRailLine(buf, edge)
                    }
                    // Track numbers share one line and are joined with → when both exist. Edges
                    // that NaviRouteUtils.isBusType accepts use the bus variants of the departure
                    // and arrival labels.
                    var startTrackNumber = edge.departureTrackNumber
                    var endTrackNumber = edge.arrivalTrackNumber
                    if (!startTrackNumber.isNullOrEmpty() || !endTrackNumber.isNullOrEmpty()) {
                        buf.append("↓ ")
                        if (!startTrackNumber.isNullOrEmpty()) {
                            buf.append(startTrackNumber)
                                .append(
                                    ResourceTimeUtils.getStringRes(
                                        if (NaviRouteUtils.isBusType(edge.traffic)) R.string.label_departure_track_bus
                                        else R.string.label_departure_track
                                    )
                                )
                            if (!endTrackNumber.isNullOrEmpty()) buf.append(" → ")
                        }
                        if (!endTrackNumber.isNullOrEmpty()) {
                            buf.append(endTrackNumber)
                                .append(
                                    ResourceTimeUtils.getStringRes(
                                        if (NaviRouteUtils.isBusType(edge.traffic)) R.string.label_arrival_track_bus
                                        else R.string.label_arrival_track
                                    )
                                )
                        }
                        buf.append("\n")
                    }
                }
            }
            // 終点の駅
            var key = (edges[count - 2] as NaviSearchData.Edge).goalPointTarget
            // The goal station comes from the second-to-last edge's goal point, which matches the
            // arrival time used in the header.
            val endPoint = points[key]
            if (endPoint != null) {
                val stationName = endPoint.stationName
                if (stationName != null) {
                    buf.append("■").append(stationName).append("\n")
                }
            }

            // 到着日時
            arrivalDatetime = (edges[count - 2] as NaviSearchData.Edge).arrivalDatetime
            // 出発日付
            departureDatetime = (edges[0] as NaviSearchData.Edge).departureDatetime
            // 運賃区切
            buf.append("---\n")

            // 運賃内容
            val edgePrices = route.edgePrice
            val edgeExpressPrices = route.edgeExpPrice
            // The fare-detail heading appears when either fare list is non-empty. Each entry's
            // edgeFrom and edgeTo index into edges. The line runs from the start station of
            // edgeFrom to the goal station of edgeTo, and the yen amount follows when value is
            // present.
            if (!edgePrices.isNullOrEmpty() || !edgeExpressPrices.isNullOrEmpty()) {
                buf.append("(").append(ResourceTimeUtils.getStringRes(R.string.label_detail_price))
                    .append(")\n")
            }
            if (edgePrices != null) {
                for (edgePrice in edgePrices) {
                    val edgeFrom = edges[edgePrice.edgeFrom] as NaviSearchData.Edge
                    val edgeTo = edges[edgePrice.edgeTo] as NaviSearchData.Edge
                    key = edgeFrom.startPointTarget
                    val fromPoint = points[key]
                    val toPoint = points[edgeTo.goalPointTarget]
                    // A missing or empty station name leaves that side blank, but the ～ separator
                    // is always written.
                    if (!fromPoint?.stationName.isNullOrEmpty()) {
                        buf.append(fromPoint?.stationName)
                    }
                    buf.append("～")
                    if (!toPoint?.stationName.isNullOrEmpty()) {
                        buf.append(toPoint?.stationName)
                    }
                    buf.append("　")
                    edgePrice.value?.let { buf.append(it).append(ResourceTimeUtils.getStringRes(R.string.label_yen)) }
                    buf.append("\n")
                }
            }
            if (edgeExpressPrices != null) {
                for (bean in edgeExpressPrices) {
                    val edgeFrom = edges[bean.edgeFrom] as NaviSearchData.Edge
                    val edgeTo = edges[bean.edgeTo] as NaviSearchData.Edge
                    key = edgeFrom.startPointTarget
                    val fromPoint = points[key]
                    val toPoint = points[edgeTo.goalPointTarget]
                    if (!fromPoint?.stationName.isNullOrEmpty()) {
                        buf.append(fromPoint?.stationName)
                    }
                    buf.append("～")
                    if (!toPoint?.stationName.isNullOrEmpty()) {
                        buf.append(toPoint?.stationName)
                    }
                    buf.append("　")
                    bean.value?.let { buf.append(it).append(ResourceTimeUtils.getStringRes(R.string.label_yen)) }

                    // Express entries get a ticket-type suffix when activeGroup equals one of
                    // three tab-type resource strings. The branches are compared top to bottom,
                    // and a null or unmatched group adds nothing before the closing parenthesis.
                    val expressStr = when (bean.expTicket?.activeGroup) {
                        null -> {
                            ""
                        }
                        ResourceTimeUtils.getStringRes(R.string.fare_exp_tab_type_jrc_smart_ex) -> {
                            "/" + ResourceTimeUtils.getStringRes(R.string.express_ticket_jrc_smart_ex_text)
                        }
                        ResourceTimeUtils.getStringRes(R.string.fare_exp_tab_type_jrc_ex) -> {
                            "/" + ResourceTimeUtils.getStringRes(R.string.express_ticket_jrc_ex_text)
                        }
                        ResourceTimeUtils.getStringRes(R.string.fare_exp_tab_type_jre_e) -> {
                            "/" + ResourceTimeUtils.getStringRes(R.string.express_ticket_jre_ticket2_text)
                        }
                        else -> {
                            ""
                        }
                    }
                    buf.append(" (").append(ResourceTimeUtils.getStringRes(R.string.label_exp_price))
                        .append(expressStr).append(")")
                    buf.append("\n")
                }
            }
        }
        // URLを付加
        if (useShareUrl && withUrl) {
            // The URL section needs both flags, and the lazy URL must be non-empty for it to
            // appear. The printed URL prefers a non-empty cached entry in shareUrls and falls back
            // to the lazy URL.
            val url = getShareUrl()
            if (!url.isNullOrEmpty()) {
                buf.append("\n")
                    .append(ResourceTimeUtils.getStringRes(R.string.label_share_route_url))
                    .append("\n")
                    .append(shareUrls?.get(routeIndex)?.takeIf { it.isNotEmpty() } ?: getShareUrl())
                    .append("\n")
            }
        }
        // The footer with app name, download text and note is appended whenever parsing succeeded,
        // with or without the URL section.
        buf.append("\n")
        buf.append("[").append(ResourceTimeUtils.getStringRes(R.string.app_name)).append("]")
            .append("\n")
        buf.append(ResourceTimeUtils.getStringRes(R.string.label_share_download)).append("\n")
        buf.append(ResourceTimeUtils.getStringRes(R.string.label_share_download_url)).append("\n")
        buf.append("\n")
        buf.append(ResourceTimeUtils.getStringRes(R.string.label_share_note)).append("\n")
        return buf.toString()
    }

    /**
     * 出発駅名と到着駅名を⇒で連結して返却
     */
    private fun buildStationNames(): StringBuffer {
        val buf = StringBuffer()
        // With one edge, only its start station is returned. With two or more, the first edge's
        // start and the last edge's start are joined by ⇒. The arrow is written together with the
        // origin name, so a missing origin name drops it. No edges or a failed parse give an empty
        // buffer.
        val data = searchData ?: return buf
        val route = data.routes[routeIndex]
        val edges = route.edges
        val points = data.points
        val edgeCount = edges.size
        if (edgeCount == 1) {
            val edge = edges[0] as NaviSearchData.Edge
            val startPoint = points[edge.startPointTarget]
            if (startPoint != null) {
                val stationName = startPoint.stationName
                if (stationName != null) {
                    buf.append(stationName)
                }
            }
        } else if (edgeCount >= 2) {
            val startEdge = edges[0] as NaviSearchData.Edge
            val startPoint = points[startEdge.startPointTarget]
            if (startPoint != null) {
                val stationName = startPoint.stationName
                if (stationName != null) {
                    buf.append(stationName + "\u21d2")
                }
            }
            val endEdge = edges[edgeCount - 1] as NaviSearchData.Edge
            val endPoint = points[endEdge.startPointTarget]
            if (endPoint != null) {
                val stationName = endPoint.stationName
                if (stationName != null) {
                    buf.append(stationName)
                }
            }
        }
        return buf
    }

    /**
     * 共有エンドポイントURLを取得
     */
    fun getShareUrl(): String? {
        return shareUrlLazy
    }

    /**
     * Returns true only when it has started an asynchronous request, which tells the caller to
     * stop and let the subscriber continue with the given type, listener and scope. No request is
     * made when a cached URL for routeIndex exists or when the lazy URL is empty. The subscription
     * joins the shared holder, so it is unsubscribed together with it.
     */
    private fun requestShareUrl(
        type: Int,
        resultListener: ((Int) -> Unit)? = null,
        coroutineScope: CoroutineScope? = null
    ): Boolean {
        val shareUrl = shareUrls?.get(routeIndex)
        if (shareUrl.isNullOrEmpty()) {
            val shareUrl = getShareUrl()
            if (!shareUrl.isNullOrEmpty()) {
                val subscription = Observable.create(ShareUrlRequestHandler(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ShareUrlSubscriber(this, type, resultListener, coroutineScope))
                subscriptions.add(subscription)
                return true
            }
        }
        return false
    }

    /**
     * テキスト情報で共有する
     *
     * @param requestShareUrl 共有URLが必要か
     */
    fun shareAsText(requestShareUrl: Boolean) {
        // If a URL request was started, the share resumes later through the subscriber. Otherwise
        // the share text is built immediately from what is available.
        if (requestShareUrl && requestShareUrl(2)) {
            return
        }
        var helper = CalendarEventHelper(activity, null, null)
        // The description omits the header but keeps the URL. The call must come before
        // departureDatetime and arrivalDatetime are read below, because it is what sets them.
        helper.description = buildShareText(true, false)
        // タイトル用の出発地・到着地
        val targetDest = buildStationNames().toString()
        val title = ResourceTimeUtils.formatString(R.string.label_share_route_title, targetDest)
        // タイトルセット
        val data = helper.event
        data.title = title
        data.location = targetDest
        data.beginTime = departureDatetime
        data.endTime = arrivalDatetime
        helper.addToCalendar()
    }

    /**
     * カレンダーサービスに保存する
     *
     * @param requestShareUrl 共有URLが必要か
     */
    fun registerYahooCalendar(
        requestShareUrl: Boolean,
        coroutineScope: CoroutineScope?
    ) {
        if (requestShareUrl &&
            requestShareUrl(3, coroutineScope = coroutineScope)
        ) {
            return
        }
        // The memo omits both the header and the URL, because the URL is passed to the event
        // separately. Registration stops silently when the route lacks a departure or arrival
        // time.
        val memo = buildShareText(true, false, false)
        if (departureDatetime.isNullOrEmpty() ||
            arrivalDatetime.isNullOrEmpty()
        ) {
            return
        }
        val startDate = departureDatetime ?: ""
        val endDate = arrivalDatetime ?: ""
        val location = buildStationNames().toString()
        val event = YahooCalendarEvent.createYahooCalendarEvent(
            startDate,
            endDate,
            location,
            memo,
            shareUrls?.get(routeIndex)
                ?.takeIf { it.isNotEmpty() } ?: (getShareUrl() ?: "")
        )
        val title = ResourceTimeUtils.getStringRes(R.string.search_msg_title)
        val message = ResourceTimeUtils.getStringRes(R.string.search_msg_api)
        // The progress dialog cannot be cancelled by the user. It is dismissed at the end of the
        // coroutine, after whichever result dialog was shown.
        val dialog = SafeProgressDialog(activity, title, message)
        dialog.setCancelable(false)
        dialog.show()
        val calendar = YahooCalendar()
        coroutineScope?.launch {
            val result = calendar.addEvent(event)
            // On success, the positive button that receives YjtopCalendarClickListener with the
            // event is added only when the package named by app_pkg_name_yjtop is installed. On
            // failure, only the close button is offered.
            if (result.isSuccess) {
                val context = activity
                val topAppPkgName =
                    ResourceTimeUtils.getStringRes(R.string.app_pkg_name_yjtop)
                val installed = DateUtils.isAppInstalled(topAppPkgName)
                val dialogTitle =
                    ResourceTimeUtils.getStringRes(R.string.label_yahoo_calendar_success_title)

                val dialogMsg =
                    ResourceTimeUtils.getStringRes(R.string.label_yahoo_calendar_success_message)

                val btnPositiveMsg = if (installed) {
                    ResourceTimeUtils.getStringRes(R.string.label_yahoo_calendar_confirm)
                } else {
                    null
                }
                val dialogListener = YjtopCalendarClickListener(event, this@NaviShareUtil)
                showDialog(activity, dialogTitle, dialogMsg, btnPositiveMsg, dialogListener)
            }
            if (result.exceptionOrNull() != null) {
                val context = activity
                val permissionTitle =
                    ResourceTimeUtils.getStringRes(R.string.label_yahoo_calendar_fail_title)
                val permissionMsg =
                    ResourceTimeUtils.getStringRes(R.string.label_yahoo_calendar_fail_message)
                val btnPositiveTxt: String? = null
                val clickListener: DialogInterface.OnClickListener? = null
                showDialog(
                    context,
                    permissionTitle,
                    permissionMsg,
                    btnPositiveTxt,
                    clickListener
                )
            }
            dialog.dismiss()
        }
    }

    fun showShareDialog(
        consumer: ((Int) -> Unit)?,
        requireUrl: Boolean
    ) {
        // Three text variants are built: full with URL, full without URL, and header-less with
        // URL. choices and selectedIndices are appended in step, so each label pairs with the
        // number added next to it. The calendar-service entry is listed before the calendar entry
        // even though it is numbered 6.
        if (requireUrl && requestShareUrl(1, consumer)) {
            return
        }
        val title = ResourceTimeUtils.getStringRes(R.string.result_share_func)
        val sourceable = buildShareText(true)
        val detail = buildShareText(false)
        val description = buildShareText(true, false)
        val targetDest = buildStationNames().toString()
        val helper = CalendarEventHelper(activity, title, sourceable)
        // SNS
        run {
            val sns = ResourceTimeUtils.getStringRes(R.string.label_line)
            helper.location = sourceable
            helper.memo = detail
            helper.selectedIndices.add(1)
            helper.choices.add(sns)
        }
        // メール
        run {
            val mail = ResourceTimeUtils.getStringRes(R.string.label_mail_route)
            helper.location = sourceable
            helper.selectedIndices.add(2)
            helper.choices.add(mail)
        }
        // コピー
        run {
            val cpy = ResourceTimeUtils.getStringRes(R.string.label_copy_text)
            helper.location = sourceable
            helper.selectedIndices.add(3)
            helper.choices.add(cpy)
        }
        // カレンダーサービス
        run {
            val calendarLabel = ResourceTimeUtils.getStringRes(R.string.label_yahoo_calendar)
            helper.selectedIndices.add(6)
            helper.choices.add(calendarLabel)
        }
        // カレンダー
        run {
            val except =
                ResourceTimeUtils.getStringRes(R.string.label_calender_route)
            helper.description = description
            helper.selectedIndices.add(4)
            helper.choices.add(except)
        }
        // タイトル用の出発地・到着地
        val eventTitle = ResourceTimeUtils.formatString(
            R.string.label_share_route_title,
            targetDest
        )
        // タイトルセット
        val data = helper.event
        // These event fields take the times recorded by the buildShareText calls above, so this
        // must follow them.
        data.title = eventTitle
        data.location = targetDest
        data.beginTime = departureDatetime
        data.endTime = arrivalDatetime
        // Etc.Apps
        run {
            val etc = ResourceTimeUtils.getStringRes(R.string.label_copy_etc_app)
            helper.location = sourceable
            helper.selectedIndices.add(5)
            helper.choices.add(etc)
        }
        // A given consumer is wrapped in CallbackConsumer; otherwise the dialog gets no callback.
        helper.showChoiceDialog(
            if (consumer != null) CallbackConsumer(consumer) else null
        )
    }

    companion object {
        /**
         * Edge路線の表示
         */
        private fun appendRailLine(buf: StringBuffer, edge: NaviSearchData.Edge) {
            // Nothing is written when railDispName is null or empty. The destination, when
            // present, follows on the same line after two spaces.
            val railDispName = edge.railDispName
            if (!railDispName.isNullOrEmpty()) {
                buf.append("↓ ").append(edge.railDispName)
                val destination = edge.destination
                if (!destination.isNullOrEmpty()) {
                    buf.append("  ").append(edge.destination)
                }
                buf.append("\n")
            }
        }

        /**
         * 改札情報の表示
         */
        private fun appendTicketGate(
            buf: StringBuffer,
            ticketGateName: String
        ) {
            // Commas in the gate name become full-width colons, so a,b prints as a：b, and an empty
            // name writes nothing.
            if (ticketGateName.isNotEmpty()) {
                buf
                    .append("↓ ")
                    .append(ticketGateName.replace(",", "："))
                    .append("\n")
            }
        }

        private fun showDialog(
            activity: FragmentActivity,
            dialogTitle: String,
            dialogMsg: String,
            btnPositiveMsg: String?,
            positiveBtnListener: DialogInterface.OnClickListener?
        ) {
            // A positive button is added only when a label is given. The close button, with
            // CancelClickListener, is always added.
            val builder = CustomTitleDialogBuilder(activity)
            builder.setTitleText(dialogTitle)
            builder.setMessageView(dialogMsg)
            btnPositiveMsg?.let { builder.setPositiveButton(it, positiveBtnListener) }
            builder.setNegativeButton(
                ResourceTimeUtils.getStringRes(
                    R.string.label_yahoo_calendar_close
                ), CancelClickListener()
            )
            builder.show()
        }
    }
}
