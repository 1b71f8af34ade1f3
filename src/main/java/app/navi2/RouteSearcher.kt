/*
 * Runs a walking-route detail search and reports the outcome to a view that is both a
 * RelativeLayout and a RouteSearchListener. startSearch checks connectivity, takes or builds a
 * query path from the shared NaviConfig, and cancels any pending request under searchClient.lock.
 * It then either answers from NaviRepository's navikitCore storage or starts an NKApiRequest.
 * Results pass through searchClient.notifyListener or onDetailSearchResult into deliverResult,
 * which turns errors, cancellation and success into onFinishDetailSearch calls. Settings come
 * lazily from SettingsProvider2, which creates NaviRepository on first use.
 */
package app.navi2

import app.api.client.ServiceFactory
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import android.widget.RelativeLayout
import app.debug.log
import navi.NaviConfigures as NaviConfig
import app.navi.listener.NaviResultListener
import app.search3.RouteSearchManager
import com.fasterxml.jackson.databind.ObjectMapper
import java.net.URL
import java.util.Date
import jp.co.weltalin.android.walk.navi.entity.TotalNaviParam
import jp.co.weltalin.android.walk.navi.manager.NaviRepository
import jp.co.weltalin.android.walk.navi.navikit.api.NKApiRequest
import jp.co.weltalin.android.walk.navi.navikit.core.GeoUtils
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.DetailSearchCallback
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.DetailSearchRequest
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.NKDetailSearchParameters
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.NKDetailSearchResult
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKRouteData
import jp.co.weltalin.android.walk.navi.navikit.route.matching.NKRouteMatchResult

class RouteSearcher(val context: Context, listener: RouteSearchListener) : NaviResultListener {
    /**
     * The listener must be a RelativeLayout, or construction throws ClassCastException. Every
     * callback below casts it back to RouteSearchListener.
     */
    private val view = listener as RelativeLayout
    private var searching: Boolean = false
    var navigating = false
    /**
     * SettingsProvider2 is a Function0, so it serves directly as the lazy initializer and runs
     * once, on the first read of settings.
     */
    private val settingsLazy = lazy(SettingsProvider2)
    val settings: NaviConfig
        get() = settingsLazy.value as NaviConfig
    val searchClient = RouteSearchManager()

    init {
        // The walking-route API is on the app's API host (the setting transit.api.server moves it).
        searchClient.searchId = ServiceFactory.API_BASE_URL.trimEnd('/')
        // Reading settings here runs the lazy initializer, so NaviRepository.instance exists once
        // construction ends.
        searchClient.searchUrl = settings.appId
    }

    /**
     * Returns false and reports a network error only when the active network has no capabilities,
     * for example when there is no active network. Any network that has capabilities counts as
     * available.
     */
    fun hasNetwork(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        if (networkCapabilities == null) {
            (view as RouteSearchListener).onNetworkError("インターネットに接続できません", null)
            return false
        }
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> true
        }
    }

    fun startSearch() {
        if (!hasNetwork()) {
            return
        }
        // A stored queryOfRouting is used as it is. Null counts as empty, and only then is a path
        // built from the from and to positions.
        var s = settings.queryOfRouting ?: ""
        if (TextUtils.isEmpty(s)) {
            // If either endpoint is missing, the method returns silently and the listener gets no
            // callback.
            if (settings.fromPosition == null) return
            if (settings.toPosition == null) return
            val totalNaviParam = TotalNaviParam()
            totalNaviParam.from = settings.fromPosition!!.toWalkString()
            // A non-numeric stationCode makes toInt throw here, outside the try block, so the
            // exception reaches the caller.
            totalNaviParam.fromCode = settings.fromPosition!!.stationCode?.toInt()
            totalNaviParam.fromGuidePoint = settings.fromPosition!!.toGuidePointString()
            totalNaviParam.to = settings.toPosition!!.toWalkString()
            totalNaviParam.toCode = settings.toPosition!!.stationCode?.toInt()
            totalNaviParam.toGuidePoint = settings.toPosition!!.toGuidePointString()
            totalNaviParam.crossSymbol = 1
            val sb = StringBuilder()
            sb.append("/v2/totalnavi/detail/walk?")
            // Jackson turns the parameter object into a map keyed by property names. Null fields
            // are dropped, and values are joined without URL encoding. With only from="A" and
            // crossSymbol=1 set, the query is "from=A&crossSymbol=1".
            val map = ObjectMapper().convertValue(totalNaviParam, MapTypeReference())
            val param = map.filter { it.value != null }.toList().map { "${it.first}=${it.second}" }
                .joinToString("&")
            sb.append(param)
            s = sb.toString()
        }
        // Each via point becomes "name,walkString". With no via points the list is empty.
        val via = settings.viaPosition?.map { "${it.name},${it.toWalkString()}" } ?: emptyList()
        (view as RouteSearchListener).onSearchingStarted()
        // The URL is used only to split off the query. Port -1 means the protocol default.
        val url = URL("https", "route-service.example", -1, s)
        searchClient.matchState.init()
        searchClient.matchResults.clear()
        // The fixed prefix replaces whatever path queryOfRouting had. If s has no '?', url.query
        // is null and the path ends in "null".
        val path = "/v2/totalnavi/detail/walk?" + url.query
        try {
            // Holding the lock makes cancelling the old task and installing the new one a single
            // step for others using searchClient.lock.
            synchronized(searchClient.lock) {
                // 実行中の検索があればキャンセルして通知する
                val runningTask = searchClient.pendingTask
                // The superseded task is cancelled, and a result with isCanceled set is sent out,
                // which deliverResult turns into a null route.
                if (runningTask != null) {
                    runningTask.cancel(true)
                    val canceled = NKDetailSearchResult()
                    canceled.isCanceled = true
                    searchClient.notifyListener(this, canceled)
                    searchClient.pendingTask = null
                }
                if (NaviRepository.instance == null) {
                    NaviRepository.instance = NaviRepository()
                }
                val cache = NaviRepository.instance!!.navikitCore
                // The cache is keyed by the full path and read under the storage's own monitor.
                val cached = synchronized(cache.storage) {
                    (cache.storage as Map<*, *>)[path]
                } as NKDetailSearchResult?
                if (cached == null) {
                    val parameters = NKDetailSearchParameters(path)
                    parameters.viaWalk = ArrayList(via)
                    parameters.passedViaIndex = 0
                    parameters.detailType = -1
                    // The searchClient keeps a clone, not the instance passed to the request.
                    searchClient.detailSearchParameters = parameters.clone()
                    val request = DetailSearchRequest(
                        searchClient,
                        searchClient.searchId,
                        parameters,
                        searchClient.searchUrl
                    )
                    // Recording the task lets the next startSearch cancel it.
                    searchClient.pendingTask = request
                    val requestUrl = request.requestUrl
                    // Runs asynchronously. DetailSearchCallback gets this searcher as its result
                    // listener.
                    NKApiRequest().execute(requestUrl, DetailSearchCallback(request, this))
                } else {
                    // キャッシュ済みの結果をそのまま返す
                    cached.isCachedData = true
                    val lastResult = searchClient.detailSearchResult
                    if (lastResult != null) {
                        GeoUtils.formatTime(Date(lastResult.information.createTime))
                    }
                    GeoUtils.formatTime(Date(cached.information.createTime))
                    val cachedParameters = cached.parameters
                    // The cached result's own parameters object is reused and changed in place:
                    // detailType goes back to -1.
                    searchClient.detailSearchParameters = cachedParameters
                    cachedParameters.detailType = -1
                    searchClient.detailSearchResult = cached
                    searchClient.notifyListener(this, cached)
                }
            }
        } catch (e: Exception) {
            val result = NKDetailSearchResult()
            result.setError()
            result.setErrorThrowable(e)
            searchClient.notifyListener(this, result)
        }
    }

    /**
     * Network results are always delivered with matched=true.
     */
    override fun onDetailSearchResult(result: NKDetailSearchResult?) {
        deliverResult(result, true)
    }

    /**
     * Each branch calls onFinishDetailSearch once. A null, failed or cancelled result gives a null
     * route, and only a clean result passes result.information.
     */
    fun deliverResult(result: NKDetailSearchResult?, matched: Boolean) {
        val isCached = result?.isCachedData ?: false
        if (result == null) {
            (view as RouteSearchListener).onFinishDetailSearch(null, matched, isCached)
        } else {
            if (result.hasError()) {
                log("ROUTE::ルート詳細検索でエラー発生: ${result.errorMessage}")
                // The "no optimal route found" message is not shown as a network error. A null
                // message is, with an empty string.
                if (result.errorMessage?.equals("最適なルートが見つかりませんでした") != true) {
                    (view as RouteSearchListener).onNetworkError(
                        result.errorMessage ?: "",
                        result.failThrowable
                    )
                }
                (view as RouteSearchListener).onFinishDetailSearch(null, matched, isCached)
            } else {
                if (result.isCanceled) {
                    (view as RouteSearchListener).onFinishDetailSearch(null, matched, isCached)
                } else {
                    (view as RouteSearchListener).onFinishDetailSearch(
                        result.information,
                        matched,
                        isCached
                    )
                }
            }
        }
    }

    /**
     * Route-match results are ignored.
     */
    override fun onRouteMatchResult(result: NKRouteMatchResult?) {
    }

    /**
     * Implementers must also extend RelativeLayout, because RouteSearcher casts its listener to
     * one.
     */
    interface RouteSearchListener {
        fun onFinishDetailSearch(routeData: NKRouteData?, matched: Boolean, cache: Boolean)
        fun onNetworkError(errorMessage: String, throwable: Throwable?)
        fun onSearchingStarted()
    }
}
