package handlers

import android.view.View
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.StationInfoListFragment

/**
 * 駅・バス停一覧のアンカー。action 1 はバス停の見出しまで一覧をスクロールする
 * (駅の見出しへは app.ui.handlers.ClickHandler の action 2)。
 */
class AnchorClickHandler(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            1 -> {
                val host = target as StationInfoListFragment
                host.binding.root.scrollTo(0, host.binding.busstopSection.top)
            }
        }
    }
}
