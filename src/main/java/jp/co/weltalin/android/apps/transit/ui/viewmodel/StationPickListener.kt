/*
 * Handles a click in a station dialog. It builds a search condition that starts from the picked
 * station at the current moment, then passes a new NaviFragment for that condition to the
 * callback.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import android.content.DialogInterface
import java.util.Calendar
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/*
 * 出発駅を選択するdialogのクリックリスナー
 */
class StationPickListener(
    private val stations: List<StationData>,
    private val condition: ConditionData,
    private val callback: SearchResultDetailViewModel.SearchResultListener
) : DialogInterface.OnClickListener {
    /**
     * ダイアログがクリックされたら出発駅を決定し、ConditionDataの複製を更新する。
     * その複製を使ってNaviFragmentを作り直して渡す。
     * @param di dialog
     * @param i クリックされたitem
     */
    override fun onClick(di: DialogInterface, i: Int) {
        //Alertリスナー
        val now = Calendar.getInstance()
        // i is the clicked row and indexes stations directly, so the dialog rows must follow the
        // list's order.
        val selected = stations[i]
        // All edits below go to the value returned by clone(), not to condition.
        val newCondition = condition.clone()
        newCondition.apply {
            startName = selected.name
            startCode = selected.id
            year = now.get(Calendar.YEAR)
            // For example, March is stored as 3.
            month = now.get(Calendar.MONTH).plus(1) // month 0-11
            day = now.get(Calendar.DAY_OF_MONTH)
            // This is the 24-hour field, so 3 pm gives 15.
            hour = now.get(Calendar.HOUR_OF_DAY)
            minite = now.get(Calendar.MINUTE)
            type = ResourceTimeUtils.getInteger2(R.integer.search_type_current_start)
            resetBillingParam()
            variation = false
        }
        //--- 検索処理
        val newFrag = NaviFragment.FACTORY.createInstance(newCondition)
        // The caller receives only the new fragment and does not get the changed condition.
        callback.onSearchResult(newFrag)
    }
}
