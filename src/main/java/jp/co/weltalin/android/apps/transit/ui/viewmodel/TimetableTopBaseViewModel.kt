/*
 * Loads bus-stop and station departure timetables and keeps, for each entry, the next departure
 * and a small window of nearby departures that realtime vehicle locations are tracked for.
 * startTimetableUpdateSuspend fetches every entry in parallel on the IO dispatcher. It then calls
 * startTimetableUpdate, which recomputes each window through
 * TimetableUpdateData.updateTimetableWindow, posts the entry to its LiveData and rebinds the bus
 * and train location managers. The managers' request builders read the location maps of the
 * entries in timetableDataList, not of the list passed in. stopAndClear and cancelAllJobs cancel
 * the scopes and stop both managers.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.timetable.TimeTableRequestBuilder
import timeutil.setHourOfDay
import java.util.Calendar
import java.util.Locale
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.TimeTableData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationBusData
import jp.co.weltalin.android.apps.transit.api.data.location.LocationTrainData
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableBusstop
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableStation
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.util.LocationBusManager
import jp.co.weltalin.android.apps.transit.util.LocationTrainManager
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.withContext

open class TimetableTopBaseViewModel : ViewModel() {
    /**
     * Assigned a new scope on each startTimetableUpdate call; stopAndClear and cancelAllJobs
     * cancel it only when it has been initialized.
     */
    open lateinit var coroutineScope: CoroutineScope
    /**
     * Cancelled by stopAndClear and cancelAllJobs only when it has been initialized.
     */
    open lateinit var coroutineScopeIO: CoroutineScope
    /**
     * Posted true when no train realtime id can be collected; startTimetableUpdateSuspend replaces
     * both flags with fresh instances on each load.
     */
    var trainLocationEmpty = MutableLiveData<Boolean>()
    var busLocationEmpty = MutableLiveData<Boolean>()
    /**
     * Source for getBusTimetables and getTrainTimetables and so for every location request;
     * stopAndClear empties it.
     */
    val timetableDataList: ArrayList<TimetableLiveData> = ArrayList()
    val trainLocationManager = LocationTrainManager(LocationTrainManager.LocationTrainScreenType.TimeTable)

    val busLocationManager = LocationBusManager(LocationBusManager.LocationBusScreenType.MyTimeTable)

    /**
     * A missing stop code or company sets Error without any network call. A parsed result is
     * copied into the entry's existing timetableData, and nothing is stored if that is null.
     * Status is not set to Updated here; updateTimetableWindow does that later. Exceptions are
     * mapped by handleFetchError with Error as the fallback.
     */
    suspend fun fetchBusTimetable(
        timetableDataLive: TimetableLiveData,
        busStopCode: String?,
        busStopCorp: String?
    ) {
        if (busStopCode == null || busStopCorp == null) {
            timetableDataLive.timetableUpdateData.dataStatus = DataStatus.Error
            return
        }
        val request = TimetableBusstop()
        val params = TimeTableRequestBuilder.buildDefaultParams(2, 180, busStopCode, busStopCorp, null)
        val call = request.request(params)
        try {
            val timetable = withContext(Dispatchers.IO) {
                // The blocking execute runs on the IO dispatcher, and the body is parsed after
                // returning; a null body or parse result becomes Error.
                call.execute()
            }.body()?.let {
                request.parse(it, params)
            }
            if (timetable == null) {
                timetableDataLive.timetableUpdateData.dataStatus = DataStatus.Error
                return
            }
            timetableDataLive.timetableUpdateData.timetableData?.apply {
                departure = timetable?.departure
                kindInfo = timetable?.kindInfo
                destInfo = timetable?.destInfo
            }
        } catch (throwable: Exception) {
            handleFetchError(throwable, timetableDataLive, DataStatus.Error)
        }
    }

    /**
     * Unlike the bus fetch, this replaces the whole timetableData with the parsed object. A null
     * parse result leaves the status unchanged instead of setting Error.
     */
    suspend fun fetchStationTimetable(
        timetableDataLive: TimetableLiveData,
        uid: String?,
        dia: String?
    ) {
        if (uid == null || dia == null) {
            timetableDataLive.timetableUpdateData.dataStatus = DataStatus.Error
            return
        }
        val request = TimetableStation()
        val params = TimeTableRequestBuilder.buildDefaultParams(0, 174, uid, null, dia)
        val call = request.request(params)
        try {
            val timetable = withContext(Dispatchers.IO) {
                call.execute()
            }.body()?.let {
                request.parse(it, params)
            }
            if (timetable != null) {
                // 現在の絞り込み条件を引き継いで時刻表を差し替える
                val updateData = timetableDataLive.timetableUpdateData
                val current = updateData.timetableData
                // Filters are copied so getTimeDataPairs keeps showing the same kind and
                // destination selection after the swap.
                timetable.filterKind = current?.filterKind
                timetable.filterDest = current?.filterDest
                timetable.filterKindAndDest = current?.filterKindAndDest
                updateData.timetableData = timetable
            }
        } catch (throwable: Exception) {
            // Only the cause is inspected: an ApiFailException whose code, as a string, equals the
            // timetable_error resource gives TimetableError, and everything else gives Error.
            val cause = throwable.cause
            if (cause is ApiFailException) {
                timetableDataLive.timetableUpdateData.dataStatus =
                    if (cause.code.toString() == ResourceTimeUtils.getStringRes(R.string.timetable_error)) {
                        DataStatus.TimetableError
                    } else {
                        DataStatus.Error
                    }
            } else {
                timetableDataLive.timetableUpdateData.dataStatus = DataStatus.Error
            }
        }
    }

    /**
     * Maps a failed fetch to a status by comparing the cause's code with two string resources. For
     * example, a code matching timetable_error_busstop_not_exist gives BusStopNotExist. When the
     * cause is not an ApiFailException, including when the throwable itself is one but has no
     * cause, defaultStatus is used.
     */
    private fun handleFetchError(
        throwable: Throwable,
        timetableDataLive: TimetableLiveData,
        defaultStatus: DataStatus
    ) {
        val cause = throwable.cause
        if (cause is ApiFailException) {
            val errorCode = cause.code.toString()
            timetableDataLive.timetableUpdateData.dataStatus = when (errorCode) {
                ResourceTimeUtils.getStringRes(R.string.timetable_error_busstop) ->
                    DataStatus.TimetableError

                ResourceTimeUtils.getStringRes(R.string.timetable_error_busstop_not_exist) ->
                    DataStatus.BusStopNotExist

                else -> DataStatus.Error
            }
        } else {
            timetableDataLive.timetableUpdateData.dataStatus = defaultStatus
        }
    }

    /*
     * 更新対象の時刻表について時刻表ウィンドウを再計算して通知し、
     * 次の発車時刻がある時刻表には更新用のジョブを起動する。
     * その後、バス・列車の位置情報の取得を開始する。
     */
    fun startTimetableUpdate(dataList: List<TimetableLiveData>) {
        // The earlier scope is not cancelled here; only each entry's previous job is cancelled as
        // it is relaunched.
        coroutineScope = CoroutineScope(Dispatchers.Default)
        coroutineScope.launch {
            // Entries with shouldUpdate false or Pending status are skipped entirely and receive
            // no post.
            val onSchedulers = dataList.filter {
                it.timetableUpdateData.shouldUpdate && it.timetableUpdateData.dataStatus != DataStatus.Pending
            }
            onSchedulers.forEach {
                val tt = it.timetableUpdateData
                // エラー状態の時刻表は再計算しない
                if (tt.dataStatus != DataStatus.Error) {
                    // TimetableError and BusStopNotExist entries are still recomputed: a found
                    // departure turns them into Updated, while an empty window keeps their status.
                    TimetableUpdateData.updateTimetableWindow(tt)
                }

                // データ更新状態を通知
                it.mutableLiveData.postValue(tt)

                // 次の列車が存在しない場合は待ちコルーチンを作らない
                if (tt.nextTimeData != null) {
                    // Keeps at most one waiting job per entry across repeated calls.
                    tt.job?.cancel()
                    // The job polls once a second until the clock's second is 0, then recomputes
                    // and posts once. Started at 10:15:42, it recomputes at about 10:16:00 and
                    // ends, so later minutes need another startTimetableUpdate call.
                    tt.job = coroutineScope.launch {
                        // 分が切り替わるまで待ってから時刻表ウィンドウを再計算して通知する
                        while (Calendar.getInstance()
                                .get(Calendar.SECOND) != 0
                        ) {
                            delay(1000)
                        }
                        TimetableUpdateData.updateTimetableWindow(tt)

                        it.mutableLiveData.postValue(tt)
                    }
                }
            }

            // Managers are only rebound when at least one entry was scheduled; a running task is
            // stopped first so the new observer and requests take over.
            if (onSchedulers.isNotEmpty()) {
                busLocationManager.apply {
                    if (runningTask != null) {
                        stop()
                    }
                    // An empty request list also stops the manager inside getBusLocationRequests;
                    // here the empty flag is posted and no listener is bound.
                    if (getBusLocationRequests().isEmpty()) {
                        busLocationEmpty.postValue(true)
                    } else {
                        bindObserver = TimetableBusLocationListener(this@TimetableTopBaseViewModel)
                        // bind receives a lambda that rebuilds the request list rather than a
                        // fixed list.
                        bind(0) { getBusLocationRequests() }
                    }
                }

                trainLocationManager.apply {
                    if (runningTask != null) {
                        stop()
                    }
                    if (getTrainRealtimeDiaIds().isEmpty()) {
                        trainLocationEmpty.postValue(true)
                    } else {
                        bindObserver = TimetableTrainLocationListener(this@TimetableTopBaseViewModel)
                        bind(0) { getTrainRealtimeDiaIds() }
                    }
                }
            }
        }
    }

    /**
     * Fetches each timetable of startUpdateList (a bus one by stop code and company, a train one
     * by station code and group id), then starts their updates as startTimetableUpdate does. The
     * flow sends Loading with the list and new location flags first, and Stopped once the updates
     * have been started. shouldFetchLatLng is not used by this view model.
     */
    fun startTimetableUpdateSuspend(
        startUpdateList: List<TimetableLiveData>,
        shouldFetchLatLng: Boolean
    ): Flow<LoadStatus> = flow {
        // Observers of an earlier Loading status keep the old instances, so they never see this
        // round's flags.
        trainLocationEmpty = MutableLiveData()
        busLocationEmpty = MutableLiveData()
        emit(LoadStatus.Loading(ArrayList(startUpdateList), trainLocationEmpty, busLocationEmpty))
        // The scope builder waits for all fetches, so startTimetableUpdate only sees finished
        // results. An entry with null timetableData falls to the station branch and ends as Error.
        kotlinx.coroutines.coroutineScope {
            startUpdateList.map {
                launch(Dispatchers.IO) {
                    val data = it.timetableUpdateData.timetableData
                    if (data?.isBus() == true) {
                        fetchBusTimetable(it, data.code, data.tc)
                    } else {
                        fetchStationTimetable(it, data?.code, data?.gId)
                    }
                }
            }.joinAll()
        }
        // startTimetableUpdate only launches its work, so Stopped may be emitted before the
        // windows are recomputed and posted.
        startTimetableUpdate(startUpdateList)
        emit(LoadStatus.Stopped)
    }

    /**
     * Same as cancelAllJobs, but also empties timetableDataList so no later location request finds
     * entries.
     */
    open fun stopAndClear() {
        if (this::coroutineScope.isInitialized) coroutineScope.cancel()
        if (this::coroutineScopeIO.isInitialized) coroutineScopeIO.cancel()
        trainLocationManager.stop()
        busLocationManager.stop()
        timetableDataList.clear()
    }

    /**
     * Builds one request per window departure of each Updated bus timetable, skipping departures
     * without diaId. Times are "HHmm"; hour 25, minute 5 gives "2505". Duplicates are dropped by
     * map content equality, and an empty result stops the bus manager.
     */
    fun getBusLocationRequests(): ArrayList<HashMap<String, String?>> {
        val requests = arrayListOf<HashMap<String, String?>>()

        getBusTimetables().filter {
            it.timetableUpdateData.locationEntitiesMap.isNotEmpty()
        }.forEach {
            val tt = it.timetableUpdateData
            val data = tt.timetableData
            tt.locationEntitiesMap.forEach { entry ->
                val timeData = entry.key.timeData
                timeData.diaId?.let { dia ->
                    val request = busLocationManager.createRequestParams(
                        dia,
                        "%02d%02d".format(Locale.JAPAN, entry.key.hour, timeData.minute),
                        "%02d%02d".format(Locale.JAPAN, timeData.arrivalHour, timeData.arrivalMinute),
                        data?.code,
                        data?.tc
                    )
                    if (!requests.contains(request)) {
                        requests.add(request)
                    }
                }
            }
        }

        if (requests.isEmpty()) busLocationManager.stop()
        return requests
    }

    /**
     * Flattens the realtime ids of every window departure of the Updated train timetables, removes
     * duplicates and joins them with commas. Lists [A, B] and [B, C] give "A,B,C". An empty result
     * returns "" and stops the train manager.
     */
    fun getTrainRealtimeDiaIds(): String {
        val root = getTrainTimetables().filter {
            it.timetableUpdateData.locationEntitiesMap.isNotEmpty()
        }
        val joinableStrings = root.flatMap {
            it.timetableUpdateData.locationEntitiesMap.keys
        }.flatMap { time ->
            time.timeData.realtimeTrainDiaIds ?: emptyList()
        }

        // 重複を排除する
        val distinct = joinableStrings.distinct()
        if (distinct.isEmpty()) trainLocationManager.stop()
        return distinct.joinToString(",")
    }

    /**
     * Unlike getTrainTimetables, shouldUpdate is not checked for buses.
     */
    fun getBusTimetables(): ArrayList<TimetableLiveData> {
        return timetableDataList.filter {
            it.timetableUpdateData.dataStatus == DataStatus.Updated && it.timetableUpdateData.timetableData?.isBus() == true
        }.run {
            ArrayList(this)
        }
    }

    /**
     * Returns a new list, so callers can change it without touching timetableDataList.
     */
    fun getTrainTimetables(): ArrayList<TimetableLiveData> {
        return timetableDataList.filter {
            it.timetableUpdateData.shouldUpdate && it.timetableUpdateData.dataStatus == DataStatus.Updated && it.timetableUpdateData.timetableData?.isBus() == false
        }.run {
            ArrayList(this)
        }
    }

    open fun cancelAllJobs() {
        if (this::coroutineScope.isInitialized) coroutineScope.cancel()
        if (this::coroutineScopeIO.isInitialized) coroutineScopeIO.cancel()
        trainLocationManager.stop()
        busLocationManager.stop()
    }

    override fun onCleared() {
        super.onCleared()
        cancelAllJobs()
    }


    /**
     * Idle is not emitted by startTimetableUpdateSuspend; Loading and then Stopped are.
     */
    sealed class LoadStatus {
        object Idle : LoadStatus()
        data class Loading(
            val liveDataList: ArrayList<TimetableLiveData>,
            val onResponseLocationTrain: MutableLiveData<Boolean>,
            val onResponseLocationBus: MutableLiveData<Boolean>
        ) : LoadStatus()

        object Stopped : LoadStatus()
    }

    /**
     * A departure keyed by hour and time data. Hours 0 to 2 appear as 24 to 26, as
     * updateTimetableWindow produces them. It is a key of locationEntitiesMap, so equality and
     * hash are by value over both fields.
     */
    class TimetableTimeData(
        val hour: Int,
        val timeData: TimeTableData.TimeData
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TimetableTimeData) return false

            if (hour != other.hour) return false
            if (timeData != other.timeData) return false

            return true
        }

        override fun hashCode(): Int {
            var result = hour
            result = 31 * result + timeData.hashCode()
            return result
        }

        override fun toString(): String {
            return "TimetableTimeData(hour=$hour, timeData=$timeData)"
        }

        companion object {
            /**
             * Starts from the current time, sets the hour through setHourOfDay and the minute, and
             * zeroes seconds and milliseconds. Two entries with the same hour and minute therefore
             * yield the same value.
             */
            fun toEpochSeconds(timeData: TimetableTimeData): Long {
                val calendar = Calendar.getInstance()
                setHourOfDay(timeData.hour, calendar)
                calendar.set(Calendar.MINUTE, timeData.timeData.minute)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                return calendar.timeInMillis / 1000
            }
        }
    }

    /**
     * Initial at creation. The fetches set Error, TimetableError or BusStopNotExist, and
     * updateTimetableWindow sets Updated or Finished. Pending entries are skipped by
     * startTimetableUpdate.
     */
    sealed class DataStatus {
        object Initial : DataStatus()
        object Updated : DataStatus()
        object Pending : DataStatus()
        object Finished : DataStatus()
        object Error : DataStatus()
        object TimetableError : DataStatus()
        object BusStopNotExist : DataStatus()
    }

    /**
     * takeNextRunningEntry only considers the variant matching whether the timetable is a bus one.
     */
    sealed class LocationEntities {
        class TrainEntities(
            val entities: LocationTrainData.Location.Entities
        ) : LocationEntities()

        class BusEntities(
            val entities: LocationBusData.Location.Entities
        ) : LocationEntities()
    }


    /**
     * 時刻表ごとの更新状態、次の発車時刻、その前後の位置情報を保持する。
     */
    class TimetableUpdateData(
        timetableData: TimeTableData? = null
    ) {
        /**
         * Gates startTimetableUpdate and getTrainTimetables.
         */
        var shouldUpdate: Boolean = true
        var dataStatus: DataStatus = DataStatus.Initial
        var timetableData = timetableData
        /**
         * Earliest departure at or after the current minute, or null when none remains.
         */
        var nextTimeData: TimetableTimeData? = null
        /**
         * Keys are the departures in the current window. A key that stays in the window keeps its
         * value after a recompute, and a new key starts with null.
         */
        val locationEntitiesMap = mutableMapOf<TimetableTimeData, LocationEntities?>()
        /**
         * Waiting job from startTimetableUpdate; cancelled before being replaced.
         */
        var job: Job? = null
        /**
         * Returns the first map entry, in iteration order, with a matching location variant and a
         * known delay. Its departure plus delay plus 59 seconds must still be ahead, and its
         * scheduled departure must not be later than nextTimeData. Without a code it returns null.
         * With nextTimeData null the bound is -1, so nothing matches and only pruning happens.
         */
        fun takeNextRunningEntry(): Pair<TimetableTimeData, LocationEntities?>? {
            val tt = timetableData
            val sId = tt?.code ?: return null
            val removeTargetTimeData = arrayListOf<TimetableTimeData>()
            // Removals are gathered and applied after the search, so the map is not changed while
            // it is being scanned; find stops at the first match, and later entries are not
            // checked.
            val stopped = locationEntitiesMap.entries.toList().filter {
                if (timetableData?.isBus() == true) {
                    it.value != null && it.value is LocationEntities.BusEntities
                } else {
                    it.value != null && it.value is LocationEntities.TrainEntities
                }
            }.find {
                val departureEpochSeconds = TimetableTimeData.toEpochSeconds(it.key)
                // 遅延分数。不明な場合は -1
                val delayedMin = if (timetableData?.isBus() == true) {
                    // For buses, a running trip or a no-approach entry with a delay gives the
                    // delay for this stop, a not-yet-departed trip gives 0, and anything else
                    // gives -1, meaning unknown.
                    val busEntity = (it.value as LocationEntities.BusEntities).entities
                    if (busEntity.isTripStatusRunning() || busEntity.isNoApproachInfoHasDelayMin()) {
                        busEntity.delayMinByStopIdForTimeTable(sId)
                    } else if (busEntity.isNotYetDeparted()) {
                        0
                    } else {
                        -1
                    }
                } else {
                    val retDelay = LocationTrainData.LocationTrainStatus.valueOf(
                        (it.value as LocationEntities.TrainEntities).entities,
                        sId,
                        departureEpochSeconds,
                        ""
                    )
                    // For trains, only a running or coming status yields a delay: the delayed
                    // minute, or 0 when not delayed; otherwise -1.
                    val runningStatus = when (retDelay) {
                        is LocationTrainData.LocationTrainStatus.LocationTrainRunning -> {
                            retDelay.runningStatus
                        }
                        is LocationTrainData.LocationTrainStatus.LocationTrainComing -> {
                            retDelay.runningStatus
                        }
                        else -> {
                            null
                        }
                    }
                    if (runningStatus != null) {
                        (runningStatus as? LocationTrainData.LocationTrainStatus.LocationTrainRunningDelayed)?.minute ?: 0
                    } else {
                        -1
                    }
                }
                // Despite its name, this is milliseconds left until the end of the delayed
                // departure minute. A 10:00 departure with a 3-minute delay runs until 10:03:59.
                val epochSeconds = (((departureEpochSeconds + (delayedMin * 60) + 59) * 1000) - System.currentTimeMillis())
                // Entries with unknown delay are never removed.
                if (delayedMin != -1 && (epochSeconds) <= 0) {
                    removeTargetTimeData.add(it.key)
                }
                val nextTimeData = this@TimetableUpdateData.nextTimeData?.let {
                    TimetableTimeData.toEpochSeconds(it)
                } ?: -1L
                // Entries with unknown delay are never chosen.
                delayedMin != -1 && epochSeconds > 0 && departureEpochSeconds <= nextTimeData
            }

            removeTargetTimeData.forEach {
                locationEntitiesMap.remove(it)
            }

            return if (stopped != null) {
                stopped.key to stopped.value
            } else {
                null
            }
        }

        /**
         * Bus timetables use filterKindAndDest, and stations need both filterKind and filterDest;
         * otherwise the result is empty. Each hour's times become "HH:mm" pairs in map order, with
         * null hours or times skipped, so hour 7, minute 5 gives "07:05".
         */
        fun getTimeDataPairs(): ArrayList<Pair<String, TimeTableData.TimeData>> {
            val tt = this.timetableData
            val kindAndDest = tt?.filterKindAndDest
            val kind = tt?.filterKind
            val dest = tt?.filterDest
            val d = if (tt != null && tt.isBus() && kindAndDest != null) {
                tt.getDisplayDepartureForBus(kindAndDest) ?: emptyMap()
            } else if (tt != null && !tt.isBus() && kind != null && dest != null) {
                tt.getDisplayDepartureForStation(kind, dest) ?: emptyMap()
            } else emptyMap()
            return ArrayList(d.flatMap { dep ->
                (dep.value ?: emptyList()).mapNotNull { time ->
                    time?.let { t ->
                        dep.key?.let { h ->
                            "%02d:%02d".format(h, t.minute).to(t)
                        }
                    }
                }
            })
        }

        companion object {
            fun updateTimetableWindow(tt: TimetableUpdateData) {
                val calendar = Calendar.getInstance()
                // At second 59 the clock moves one second ahead, so a recompute just before the
                // minute change already excludes the departing minute. 10:15:59 becomes 10:16:00,
                // and 10:15 is then not a candidate.
                if (calendar.get(Calendar.SECOND) == 59) calendar.add(Calendar.SECOND, 1)
                // Hours before 3 become 24 to 26, so 01:30 reads "25:30" and matches late-night
                // departures labelled that way.
                val currentDepartureHour =
                    (if ((calendar).get(Calendar.HOUR_OF_DAY) < 3) {
                        (calendar).get(Calendar.HOUR_OF_DAY) + 24
                    } else {
                        (calendar).get(Calendar.HOUR_OF_DAY)
                    })
                val currentDepartureMin = calendar.get(Calendar.MINUTE)

                val timeData = tt.getTimeDataPairs()
                val target =
                    timeData.filter {
                        // Zero-padded "HH:mm" strings compare like times, so a string comparison
                        // finds departures at or after now.
                        it.first >= "%02d:%02d".format(currentDepartureHour, currentDepartureMin)
                    }
                if (target.isNotEmpty()) {
                    // The smallest label becomes the next departure, and the status becomes
                    // Updated even if it was an error status before.
                    val minTime = target.minByOrNull { it.first }!!
                    val timetableTimeData = TimetableTimeData(parseHour(minTime), minTime.second)
                    tt.nextTimeData = timetableTimeData
                    tt.dataStatus = DataStatus.Updated
                } else {
                    tt.nextTimeData = null
                    // Fetch error statuses survive an empty window; anything else becomes
                    // Finished.
                    if ((tt.dataStatus != DataStatus.TimetableError) && (tt.dataStatus != DataStatus.BusStopNotExist)) {
                        tt.dataStatus = DataStatus.Finished
                    }
                }

                val btmText = tt.nextTimeData

                val locationEntitiesMap = tt.locationEntitiesMap

                if (btmText != null) {
                    // Old values are kept so location data survives for departures that stay in
                    // the window.
                    val oldMap = LinkedHashMap(locationEntitiesMap)
                    locationEntitiesMap.clear()
                    val middleTime = tt.nextTimeData?.timeData
                    val timeDataPairs = tt.getTimeDataPairs()

                    // The next departure is located by time data equality, first match.
                    val elements =
                        if ((middleTime != null) || timeDataPairs.isEmpty()) {
                            // 次の発車時刻の前2本から後1本までを位置情報の取得対象にする
                            val index = timeDataPairs.indexOfFirst { (_, v) -> v == middleTime }
                            if (index == -1) {
                                emptyList()
                            } else {
                                // The range runs from index - 2 to index + 2, exclusive. With the
                                // next departure at index 5 of 10, indices 3 to 6 are tracked; at
                                // index 0, only indices 0 and 1 are.
                                timeDataPairs.subList(
                                    max(0, index - 2),
                                    min(timeDataPairs.lastIndex + 1, index + 2)
                                )
                            }
                        } else {
                            // 最後の2本を対象にする
                            timeDataPairs.subList(
                                max(0, timeDataPairs.lastIndex - 1),
                                timeDataPairs.lastIndex + 1
                            )
                        }
                            // 位置情報の取得に使う ID を持つものだけに絞る
                            .filter { data ->
                                if (tt.timetableData?.isBus() == true) !data.second.diaId.isNullOrEmpty() else !data.second.realtimeTrainDiaIds.isNullOrEmpty()
                            }

                    // Each kept departure becomes a key, carrying the old value matched by hour
                    // and time data; departures leaving the window lose their location data.
                    elements.forEach { p ->
                        locationEntitiesMap[TimetableTimeData(
                            parseHour(p),
                            p.second
                        )] =
                            oldMap.entries.find {
                                it.key.hour == parseHour(p) && it.key.timeData == p.second
                            }?.value
                    }


                } else {
                    locationEntitiesMap.clear()

                }
            }

            /**
             * Reads the first two characters of "HH:mm", so "25:30" gives 25.
             */
            fun parseHour(pair: Pair<String, TimeTableData.TimeData>): Int {
                return pair.first.substring(0, 2).toInt()
            }
        }

        /**
         * Compares all six fields, including the job reference and the location map, so the result
         * changes as the entry is updated.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TimetableUpdateData) return false

            if (shouldUpdate != other.shouldUpdate) return false
            if (dataStatus != other.dataStatus) return false
            if (timetableData != other.timetableData) return false
            if (nextTimeData != other.nextTimeData) return false
            if (locationEntitiesMap != other.locationEntitiesMap) return false
            if (job != other.job) return false

            return true
        }

        override fun hashCode(): Int {
            var result = shouldUpdate.hashCode()
            result = 31 * result + dataStatus.hashCode()
            result = 31 * result + (timetableData?.hashCode() ?: 0)
            result = 31 * result + (nextTimeData?.hashCode() ?: 0)
            result = 31 * result + locationEntitiesMap.hashCode()
            result = 31 * result + (job?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TimetableUpdateData(shouldUpdate=$shouldUpdate, dataStatus=$dataStatus, timetableData=$timetableData, nextTimeData=$nextTimeData, locationEntitiesMap=$locationEntitiesMap, job=$job)"
        }
    }

    /**
     * Pairs the mutable entry with the LiveData that startTimetableUpdate posts that same object
     * to; equality covers both.
     */
    class TimetableLiveData(
        val timetableUpdateData: TimetableUpdateData,
        val mutableLiveData: MutableLiveData<TimetableUpdateData>,
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TimetableLiveData) return false

            if (timetableUpdateData != other.timetableUpdateData) return false
            if (mutableLiveData != other.mutableLiveData) return false

            return true
        }

        override fun hashCode(): Int {
            var result = timetableUpdateData.hashCode()
            result = 31 * result + mutableLiveData.hashCode()
            return result
        }

        override fun toString(): String {
            return "TimetableLiveData(timetableUpdateData=$timetableUpdateData, mutableLiveData=$mutableLiveData)"
        }
    }

}
