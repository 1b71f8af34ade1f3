/*
 * Turns polygon logs and point-of-interest lookups into list rows and a loading flag for a debug
 * screen. Two use cases expose LiveData sources. MediatorLiveData fields merge those sources with
 * a gid-to-name map and a type filter, so a change to any of them rebuilds the rows or the flag. A
 * Store row shows a name only after loadGidToName has fetched one for its gid.
 */
package jp.co.weltalin.android.haas.debug.viewmodel

import android.app.Application
import android.text.format.DateFormat

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import jp.co.weltalin.android.haas.debug.domain.ClearPolygonLogUseCase
import jp.co.weltalin.android.haas.debug.domain.DebugAppUseCaseResult
import jp.co.weltalin.android.haas.debug.domain.LoadPoiInfoUseCase
import jp.co.weltalin.android.haas.debug.domain.LoadPolygonLogUseCase
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PolygonLog

class ConfirmPolygonLogViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Only Store rows get a storeName. Only Store and Moving rows get an accuracy, and every other
     * type leaves both null.
     */
    data class LogViewData(val type: LogType, val storeName: String?, val accuracy: Double?, internal val polygonLog: PolygonLog) {
        /**
         * Recomputed from the wrapped log's time on each read, formatted as year/month/day
         * hour:minute.
         */
        val time: String get() = DateFormat.format("yyyy/MM/dd HH:mm", polygonLog.time).toString()
    }

    enum class LogType { Store, Moving, Myspot, FailedPredict, FailedPredictNoStore, NotFoundPolygon }

    // GID変換テーブル
    private val _gidToName = MutableLiveData<Map<String, String>>(emptyMap())

    // 表示対象のタイプ
    private val _filteredType = MutableLiveData<Set<LogType>>(emptySet())

    // 読み込み状態
    private val _isLoading = MediatorLiveData<Boolean>()

    val isLoading = _isLoading as LiveData<Boolean>

    /**
     * True while either the log load or the POI lookup is in progress. It reads both sources
     * itself, so one observer serves both.
     */
    private val isLoadingObserver = Observer<Any?> { _isLoading.value = DebugAppUseCaseResult.isLoading(_polygonLog.value) || DebugAppUseCaseResult.isLoading(_poiInfo.value) }

    // データ
    private val _data = MediatorLiveData<List<LogViewData>>()
    val data = _data as LiveData<List<LogViewData>>

    // An empty filter set shows no logs; a null filter shows all of them
    private val dataObserver = Observer<Any?> { changed ->
        _data.value = DebugAppUseCaseResult.getData(_polygonLog.value)?.filter { log -> _filteredType.value?.any { type -> type.name == log.type } ?: true }
            ?.sortedBy { it.time }
            ?.map {
                // Any PolygonLog subtype not listed here falls to the else branch, which throws.
                // If no name has been loaded yet for gid G, the Store label reads "null (G)".
                when (it) {
                    is PolygonLog.Store -> LogViewData(LogType.Store, "%s (%s)".format(_gidToName.value?.get(it.gid), it.gid), it.accuracy, it)
                    is PolygonLog.Moving -> LogViewData(LogType.Moving, null, it.accuracy.toDouble(), it)
                    is PolygonLog.Myspot -> LogViewData(LogType.Myspot, null, null, it)
                    is PolygonLog.FailedPredict -> LogViewData(LogType.FailedPredict, null, null, it)
                    is PolygonLog.FailedPredictNoStore -> LogViewData(LogType.FailedPredictNoStore, null, null, it)
                    is PolygonLog.NotFoundPolygon -> LogViewData(LogType.NotFoundPolygon, null, null, it)
                    else -> throw IllegalStateException("Unknown log type. $changed")
                }
            }
    }

    private val loadPolygonLogUseCase = LoadPolygonLogUseCase()
    private val _polygonLog = loadPolygonLogUseCase.observe()

    private val clearPolygonLogUseCase = ClearPolygonLogUseCase()

    private val loadPoiInfoUseCase = LoadPoiInfoUseCase()
    private val _poiInfo = loadPoiInfoUseCase.observe()
    private val poiInfoObserver = Observer<DebugAppUseCaseResult<LoadPoiInfoUseCase.Result>> {
        if (it is DebugAppUseCaseResult.Success) {
            // Copies the current map and adds the gid only when the result has a name. Even a
            // nameless result posts a fresh map, which rebuilds the rows.
            _gidToName.postValue((_gidToName.value ?: emptyMap()).toMutableMap().apply { it.data.name?.let { name -> put(it.data.gid, name) } })
        }
    }

    /**
     * Runs after all the properties above, so the sources exist before the observers are attached.
     */
    init {
        _isLoading.addSource(_polygonLog, isLoadingObserver)
        _isLoading.addSource(_poiInfo, isLoadingObserver)
        _data.addSource(_polygonLog, dataObserver)
        _data.addSource(_gidToName, dataObserver)
        _data.addSource(_filteredType, dataObserver)
        _poiInfo.observeForever(poiInfoObserver)
    }

    fun updateLog() {
        loadPolygonLogUseCase(viewModelScope, Unit)
    }

    /**
     * Reloads once the clear has finished, so the list reflects the cleared logs.
     */
    fun clearLogs() {
        viewModelScope.launch {
            // coroutineScope suspends until any coroutine the clear use case launches in this
            // scope has finished.
            coroutineScope { clearPolygonLogUseCase(this, Unit) }
            updateLog()
        }
    }

    /**
     * The index refers to the current rows. Non-Store rows and a null list do nothing, and an
     * out-of-range index throws from List.get.
     */
    fun loadGidToName(index: Int) {
        (_data.value?.get(index)?.polygonLog as? PolygonLog.Store)?.let { log ->
            loadPoiInfoUseCase(viewModelScope, LoadPoiInfoUseCase.Params(log.gid))
        }
    }

    /**
     * Uses setValue, so it must run on the main thread. The new set reaches the rows through
     * dataObserver.
     */
    fun changeFilter(filter: Set<LogType>) {
        _filteredType.value = filter
    }

}
