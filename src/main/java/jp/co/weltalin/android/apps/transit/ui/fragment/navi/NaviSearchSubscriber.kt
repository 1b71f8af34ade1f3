/*
 * Handles the id emitted by a route search: it records the id on the fragment and opens the result
 * tab only for a direct search, or for a browser-launched search with a positive mtf. In that case
 * it stores naviData and its station map on the fragment, saves both on the IO dispatcher without
 * waiting, passes naviData through a static field, and posts a SearchResultTabFragment as a
 * category event.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.os.Bundle
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import jp.co.weltalin.android.apps.transit.db.saveNaviData
import jp.co.weltalin.android.apps.transit.util.navi.NaviDataUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.Subscriber

internal class NaviSearchSubscriber(
    private val fragment: NaviFragment,
    private val checkDirectSearch: Boolean,
    private val naviData: NaviData?
) : Subscriber<Any>() {

    override fun onCompleted() {
        // nop
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onNext(resultId: Any) {
        // The id may arrive as any Number; for example 12345.0 becomes "12345".
        val id = (resultId as Number).toLong().toString()
        fragment.resultId = id
        val cache = fragment.resultIdsBySort
        val cond = fragment.conditionData!!
        // Only the first id for each sort order is cached; a later search with the same sort keeps
        // the earlier id.
        if (cache[cond.sort] == null) {
            cache.put(cond.sort, fragment.resultId)
        }
        // A direct search needs both checkDirectSearch and a nonzero directSearchType.
        val isDirectSearch = checkDirectSearch && cond.directSearchType != 0
        if (!isDirectSearch) {
            if (!fragment.fromBrowser) {
                return
            }
            if (cond.mtf <= 0) {
                return
            }
        }
        fragment.fromBrowser = false
        fragment.naviResult = naviData
        // naviData must be non-null whenever the tab is opened, or this throws.
        val dict = NaviDataUtils.buildStationMap(naviData!!.dictionary)
        fragment.dictionaryMap = dict

        GlobalScope.launch(Dispatchers.IO) {
            saveNaviData(naviData, dict)
        }

        val index =
            if (isDirectSearch) {
                0
            } else {
                // mtf counts from 1, so mtf 2 opens index 1; a direct search always opens index 0.
                cond.mtf - 1
            }
        val clientCond = fragment.clientConditions
        val bundle = Bundle()
        bundle.putSerializable("KEY_SEARCH_CONDITIONS", cond)
        bundle.putSerializable("KEY_UP_CONDITIONS", cond)
        bundle.putSerializable("KEY_CLIENT_CONDITIONS", clientCond)
        bundle.putString("KEY_RESULT_ID", id)
        bundle.putInt("KEY_INDEX", index)
        bundle.putIntegerArrayList("KEY_MELRIBEX", null)
        bundle.putIntegerArrayList("KEY_CONGESTION", null)
        bundle.putBoolean("KEY_IS_SYROREX_SETTING", false)
        val tabFragment = SearchResultTabFragment().apply {
            arguments = bundle
        }
        SearchResultTabFragment.pendingNaviData = naviData
        BaseFragment.postCategoryEvent(tabFragment)
        // Result logs are skipped in syrorex setting mode.
        if (!fragment.isSyrorexSetting) {
            NaviFragment.sendResultLogs(fragment, fragment.buildLogParams(naviData), false)
        }
    }
}
