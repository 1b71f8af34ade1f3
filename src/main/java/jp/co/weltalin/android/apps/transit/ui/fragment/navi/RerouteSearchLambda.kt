/*
 * Re-searches a route from one edge of the current detail result. It builds RerouteParams from
 * that edge's transfer time, calls the repository's reroute, and on success posts a new
 * specified-search request as an event. Each exit that posts nothing calls endReroute, whether the
 * edge has no usable time or reroute returns null.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition
import app.search2.NaviSearchParams
import search.RerouteParams
import app.text.NumberParser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 再検索を実行するラムダ関数
 */
suspend fun rerouteSearch(
    fragment: SearchResultDetailFragment,
    isBus: Boolean,
    routeIndex: Int,
    planningTime: Long,
) {
    val routeInfo = fragment.feature!!.routeInfo
    val peca = fragment.resultInfo
    val naviParams = peca?.naviParams

    var cdv: RerouteParams? = null
    val timeStr = routeInfo.edges[routeIndex].property.fromTranserCost
    // A null time text or a null parse result leaves cdv null, so the search is skipped.
    val timeInt = if (timeStr != null) NumberParser.toIntOrNull(timeStr) else null
    if (timeInt != null) {
        val sd: String = routeInfo.property.serializeData
        val orgParams: String = routeInfo.property.orgParams
        val ttype = if (isBus) "bus" else "train"
        val date = Date(planningTime)
        val cal = Calendar.getInstance()
        cal.setTime(date)
        // The departure time is planningTime plus the edge's minutes; for example, 12:00 plus 15
        // gives 12:15, which is formatted as yyyyMMddHHmm.
        cal.add(Calendar.MINUTE, timeInt)
        val dateTime = SimpleDateFormat(
            "yyyyMMddHHmm",
            Locale.JAPANESE
        ).format(cal.getTime())
        cdv = RerouteParams(sd, routeIndex, orgParams, naviParams, ttype, dateTime)
    }

    if (cdv == null) {
        // nullの場合は再検索せずに終わる
        SearchResultDetailFragment.endReroute(fragment)
        return
    }

    fragment.showProgress()
    val data = fragment.getViewModel().routeRepository.reroute(
        cdv.serializeData,
        cdv.routeIndex,
        cdv.orgParams,
        cdv.naviParams,
        cdv.type,
        cdv.dateTime,
    )
    if (data == null) {
        // 再検索に失敗
        fragment.showError()
        SearchResultDetailFragment.endReroute(fragment)
        return
    }

    val cc = ClientSearchCondition()
    cc.isSpecifySearch = true
    // Both the client condition and the fragment's condition are marked as specified searches.
    fragment.conditionData!!.isSpecify = true

    val params = NaviSearchParams()
    params.clientCondition = cc
    params.departureCondition = fragment.conditionData!!
    // When no original condition is stored, the arrival condition falls back to the current
    // condition.
    params.arrivalCondition = fragment.originalConditionData ?: fragment.conditionData!!
    params.transferCount = 1
    params.walkSpeed = 0
    params.sortType = 0
    params.naviData = data
    params.searchPending = true
    BaseFragment.postCategoryEvent(SearchResultDetailFragment.Args.newInstance(params))
}
