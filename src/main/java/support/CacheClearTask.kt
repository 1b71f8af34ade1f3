/*
 * Zero-argument callable that picks one of three jobs on an untyped receiver by id. Id 0 builds a
 * RealTimeCongestionService, id 1 creates a StateChangeObserver for a TimeTableMemoListFragment,
 * and any other id builds a share URL string from a NaviShareUtil. The receiver is cast without a
 * check, so it must match the id or a ClassCastException is thrown.
 */
package support

import android.text.TextUtils
import androidx.work.impl.model.l1_2
import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.spot.RealTimeCongestion
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableMemoListFragment
import jp.co.weltalin.android.apps.transit.util.StateChangeObserver
import jp.co.weltalin.android.apps.transit.util.navi.NaviShareUtil
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class CacheClearTask(
    val receiver: Any,
    val id: Int
) : () -> Any? {

    override operator fun invoke(): Any? {
        return when (id) {
            0 -> {
                (receiver as RealTimeCongestion).createService(RealTimeCongestion.RealTimeCongestionService::class.java, baseUrl = "") as RealTimeCongestion.RealTimeCongestionService
            }
            1 -> {
                val fragment = receiver as TimeTableMemoListFragment
                StateChangeObserver(fragment.requireContext(), l1_2(fragment, 2))
            }
            else -> {
                val naviShareUtil = receiver as NaviShareUtil
                val searchData = naviShareUtil.searchData
                val shareUrl: String? = searchData?.shareUrl
                val webUrl: String? = searchData?.webUrl
                // shareUrl is preferred over webUrl; if both are null or empty, the whole branch
                // returns null.
                val allUrl: StringBuilder? = if (!TextUtils.isEmpty(shareUrl)) {
                    StringBuilder(shareUrl!!)
                } else if (!TextUtils.isEmpty(webUrl)) {
                    StringBuilder(webUrl!!)
                } else {
                    null
                }
                allUrl?.let {
                    val conditionData = (naviShareUtil.conditionData)
                    // The suffix number is chosen in order: resultId + 1 when resultId is at least
                    // 0, otherwise mtf when the billing flag is set, otherwise routeIndex + 1. For
                    // example, resultId 2 appends 3.
                    val index = if (conditionData.resultId > -1) {
                        conditionData.resultId + 1
                    } else if (conditionData.isShareUrlWithBillingParam) {
                        conditionData.mtf
                    } else {
                        (naviShareUtil.routeIndex) + 1
                    }
                    // A zero or negative index leaves the base URL unchanged; only a shareUrl base
                    // gets the number URL-encoded, which leaves plain digits unchanged.
                    if (index > 0) {
                        if (!TextUtils.isEmpty(shareUrl)) {
                            try {
                                allUrl.append(URLEncoder.encode("$index", "UTF-8"))
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                                return null
                            }
                        } else {
                            allUrl.append("$index")
                        }
                    }
                }
                allUrl?.toString()
            }
        }
    }
}
