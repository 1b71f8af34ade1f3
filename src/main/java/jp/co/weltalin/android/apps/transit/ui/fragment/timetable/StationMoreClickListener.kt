package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.view.View

/**
 * 駅一覧の「もっと見る」。maxListItems 件目以降で隠していた行を表示し、ボタンを隠す。
 */
internal class StationMoreClickListener(private val fragment: StationInfoListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val list = fragment.binding.stationList
        for (i in 0 until list.childCount) {
            list.getChildAt(i).visibility = View.VISIBLE
        }
        view.visibility = View.GONE
    }
}
