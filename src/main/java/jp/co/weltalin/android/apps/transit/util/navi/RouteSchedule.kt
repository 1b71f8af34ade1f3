/*
 * Builds, from a route's ordered edges, the per-train boarding segments, per-train time windows
 * and a route-wide fetch window, then reports whether the current time falls inside a window. The
 * constructor does all the work in order: it splits the edges into boarding segments, records a
 * SegmentInfo per trainDiaId, collects each train's first departure and last arrival, gathers the
 * covered edge indexes, and finally sets start and end. isTrainMode chooses in isActive between
 * the per-train windows and the route window, and joinTrainIds returns the segment keys only while
 * isActive holds.
 */
package jp.co.weltalin.android.apps.transit.util.navi

import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature.RouteInfo.Edge

/**
 * 経路の駅幅スケジュールをホールドするクラス
 */
class RouteSchedule(edges: List<Edge>) {

    /**
     * 電車の区間情報
     *
     * @property fromStopCode 乗車駅名コード
     * @property toStopCode 降車駅名コード
     * @property fromIndex 乗車駅のインデックス
     * @property toIndex 降車駅のインデックス
     * @property departureMillis 出発時刻（UNIXタイムスタンプ）
     * @property trainIndex 車両のインデックス
     * @property multiTrain 複数の車両を使用するか
     */
    class SegmentInfo(
        val fromStopCode: String,
        val toStopCode: String,
        val fromIndex: Int,
        val toIndex: Int,
        val departureMillis: Long,
        val trainIndex: Int,
        val multiTrain: Boolean,
    ) {
        /** 接続中なのに車両の位置が届かない区間か */
        var noDataWhileConnected: Boolean = false
    }

    /**
     * エッジ情報
     *
     * @property index エッジのインデックス
     * @property edge エッジ
     */
    class IndexedEdge(val index: Int, val edge: Edge)

    /**
     * 電車時刻範囲
     *
     * @property departure 出発時刻
     * @property arrival 到着時刻
     * @property marginMinutes 終了時刻に加えるマージン時間（分）
     */
    class TimeRange(
        var departure: Calendar? = null,
        var arrival: Calendar? = null,
        var marginMinutes: Int = 0,
    ) {
        /**
         * 電車の終了時刻
         */
        val endTime: Calendar?
            get() = (arrival?.clone() as Calendar?)?.apply {
                // Adds to a clone so the stored arrival is unchanged; e.g. arrival 10:00 with
                // marginMinutes 5 gives 12:05.
                add(Calendar.MINUTE, QUERY_OFFSET_MINUTES + marginMinutes)
            }
    }

    /**
     * 車両モードかを判定するフラグ
     */
    var isTrainMode: Boolean = false

    /**
     * 各車両のセグメント情報
     */
    val segments = HashMap<String, SegmentInfo>()

    /**
     * インデックスの範囲
     */
    val indexes = HashSet<Int>()

    /**
     * 車両ごとの時刻範囲
     */
    val trainTimes = HashMap<String, TimeRange>()

    /**
     * 取得開始日時（経路の出発日時の120分前）
     */
    val start: Calendar

    /**
     * 取得終了日時（経路の到着日時の120分後）
     */
    val end: Calendar?

    init {
        // 乗車エッジごとに区間を分割する。
        val edgeSegments = mutableListOf<List<IndexedEdge>>()
        // Holds the non-boarding edges seen since the last boarding edge, in reverse order, until
        // a boarding edge further back claims them.
        var collect = mutableListOf<IndexedEdge>()
        var work = edges
        // Walking backward makes each boarding edge close a group; e.g. edges [A boarding, b, C
        // boarding, d] give [C, d] then [A, b]. Non-boarding edges before the first boarding edge
        // stay in collect and are dropped when the loop ends.
        while (work.isNotEmpty()) {
            // 末尾のエッジから順に処理する。
            val edge = work.takeLast(1).first()
            val index = work.lastIndex
            if (NaviRouteUtils.isBoardingAllowed(edge)) {
                val divided = if (collect.isEmpty()) {
                    listOf(IndexedEdge(index, edge))
                } else {
                    // collect holds later edges in reverse, so adding the boarding edge last and
                    // reversing puts it first, in route order.
                    collect.apply { add(IndexedEdge(index, edge)) }.reversed()
                }
                edgeSegments.add(divided)

                collect = mutableListOf()
                work = work.dropLast(1)
            } else {
                if (collect.isEmpty()) {
                    collect = mutableListOf(IndexedEdge(index, edge))
                } else {
                    collect.add(IndexedEdge(index, edge))
                }
                work = work.dropLast(1)
            }
        }
        // edgeSegments was built back to front, so reversing walks segments in route order and a
        // train's earliest segment is recorded first.
        edgeSegments.reversed().forEach { segment ->
            // 区間内の各 trainDiaId について乗車・降車駅と出発時刻を記録する。
            val multiTrain = segment.map { edge ->
                edge.edge.property?.realTime?.trainDiaId.orEmpty()
            }.distinct().size > 1
            val trainIds = segment.map { edge ->
                edge.edge.property?.realTime?.trainDiaId.orEmpty()
            }.flatten().distinct()
            trainIds.forEach eachId@{ trainId ->
                val stopCode = trainId.takeIf { segments.containsKey(it) }
                val currentSegment = segments
                // A missing stop code or index, or a non-numeric timestamp, skips this train
                // without recording it.
                val boardingStopCode = segment.firstOrNull()
                    ?.edge
                    ?.property
                    ?.stopStations?.first()
                    ?.code ?: return@eachId
                val alightingStopCode = segment.lastOrNull()
                    ?.edge
                    ?.property
                    ?.stopStations?.last()
                    ?.code ?: return@eachId
                val departureIndex = segment.firstOrNull()?.index ?: return@eachId
                val arrivalIndex = segment.lastOrNull()?.index ?: return@eachId
                val departureMillis = segment.firstOrNull()
                    ?.edge
                    ?.property
                    ?.departureUnixTimestamp?.toLongOrNull() ?: return@eachId
                // A new train takes the index of the first route edge listing its id; a repeat
                // keeps its earlier trainIndex, while the entry below is overwritten with this
                // segment's stops and indexes.
                val trainIndex = when (stopCode) {
                    null -> edges.indexOfFirst {
                        it.property?.realTime?.trainDiaId?.contains(trainId) == true
                    }
                    else -> {
                        currentSegment[stopCode]?.trainIndex ?: return@eachId
                    }
                }
                currentSegment[trainId] = SegmentInfo(
                    boardingStopCode,
                    alightingStopCode,
                    departureIndex,
                    arrivalIndex,
                    departureMillis,
                    trainIndex,
                    multiTrain
                )
            }
        }

        // 車両ごとの時刻範囲を作成する。
        edgeSegments.reversed().forEach { segment ->
            segment.forEach { indexedEdge ->
                indexedEdge.edge.property?.realTime?.trainDiaId?.forEach { trainId ->
                    val timeRange = trainTimes[trainId] ?: TimeRange()
                    // Departure keeps the first non-empty value in route order, so a train on
                    // edges 3 and 5 starts at edge 3's departure.
                    if (!indexedEdge.edge.property?.departureDatetime.isNullOrEmpty()
                        && timeRange.departure == null
                    ) {
                        timeRange.departure =
                            NaviRouteUtils.parseCalendar(indexedEdge.edge.property.departureDatetime)
                    }
                    // Arrival is overwritten by each later non-empty value, so the same train ends
                    // at edge 5's arrival.
                    if (!indexedEdge.edge.property?.arrivalDatetime.isNullOrEmpty()) {
                        timeRange.arrival =
                            NaviRouteUtils.parseCalendar(indexedEdge.edge.property.arrivalDatetime)
                    }
                    // Writes back so a newly created TimeRange is kept; marginMinutes stays 0
                    // here.
                    trainTimes[trainId] = timeRange
                }
            }
        }

        // 各車両のインデックスの範囲を取得する。
        segments.values.forEach { segment ->
            segment.fromIndex.rangeTo(segment.toIndex).forEach { indexes.add(it) }
        }

        // 経路の開始/終了時刻に前後120分のマージンを付ける。
        val startTime = NaviRouteUtils.parseCalendar(edges.first().property.departureDatetime).apply {
            add(Calendar.MINUTE, QUERY_OFFSET_MINUTES * -1)
        }
        this.start = startTime
        // Takes the last edge whose traffic is neither 16 nor 128 and that has an arrival time; if
        // none qualifies, end is null and isActive is false outside train mode.
        this.end = edges.findLast {
            it.property?.traffic != 16 && it.property?.traffic != 128
                && !it.property?.arrivalDatetime.isNullOrEmpty()
        }?.let {
            NaviRouteUtils.parseCalendar(it.property.arrivalDatetime).apply {
                add(Calendar.MINUTE, QUERY_OFFSET_MINUTES)
            }
        }
    }

    /**
     * 掲出対象の車両番号を全て含んだカンマ区切り文字列。
     * 現在取得しうる経路の取得時まで期間に無い場合、空文字列を返す。
     */
    fun joinTrainIds(): String {
        // HashMap key order is unspecified, so the ids may come in any order.
        return when (isActive()) {
            true -> segments.keys.joinToString(separator = ",")
            else -> ""
        }
    }

    /**
     * 対象の経路が取得可能な時間内かを判定する。
     */
    fun isActive(): Boolean {
        val currentTime = Calendar.getInstance()

        // In train mode the schedule is active if any single train's window contains now;
        // otherwise only the route-wide start to end window counts.
        val valid = if (isTrainMode) {
            trainTimes.values.any {
                val queryOffset = 120
                // Each train's window opens 120 minutes before its departure and closes at
                // endTime; a train missing either time never matches.
                val currentStartTime = (it.departure?.clone() as Calendar?)
                    ?.also { time ->
                        time.add(
                            Calendar.MINUTE,
                            queryOffset * -1
                        )
                    }
                val currentEndTime = it.endTime
                currentStartTime != null && currentEndTime != null
                    && currentStartTime <= currentTime && currentTime <= currentEndTime
            }
        } else {
            val currentEndTime = end
            // Both bounds are inclusive.
            currentEndTime != null && start <= currentTime && currentTime <= currentEndTime
        }
        return valid
    }

    companion object {
        /** 前後のマージン時間（分） */
        const val QUERY_OFFSET_MINUTES: Int = 120
    }
}
