/*
 * Thread that, once started, passes one route-match result to the listener on that new thread.
 */
package app.search3

import app.navi.listener.NaviResultListener
import jp.co.weltalin.android.walk.navi.navikit.route.matching.NKRouteMatchResult

class MatchResultThread(val listener: NaviResultListener,
								val result: NKRouteMatchResult
) : Thread() {
	override fun run() {
		listener.onRouteMatchResult(result)
	}
}
