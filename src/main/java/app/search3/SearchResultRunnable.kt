/*
 * Action2 that hands one stored detail-search result to the listener's onDetailSearchResult when
 * run; RouteSearchManager runs it through ActionTask.
 */
package app.search3

import app.navi.listener.NaviResultListener
import jp.co.weltalin.android.walk.navi.navikit.core.Action2
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.NKDetailSearchResult

class SearchResultRunnable(val listener: NaviResultListener,
								   val result: NKDetailSearchResult
) : Action2 {
	override fun run() {
		listener.onDetailSearchResult(result)
	}
}
