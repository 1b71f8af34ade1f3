package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment

/**
 * For KIND_SYROREX the owner must be a SearchResultSyrorexFragment and the clicked view's tag a
 * SyrorexType. Any other kind requires a TimeTableDetailFragment owner and only refreshes it.
 */
class TabClickListener(val kind: Int, val owner: BaseFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            KIND_SYROREX -> {
                // Each type selects at most one of the four buttons and clears the rest.
                val type = v.tag as SearchResultSyrorexFragment.SyrorexType
                val fragment = owner as SearchResultSyrorexFragment
                fragment.binding.businessTab.isSelected =
                    type == SearchResultSyrorexFragment.SyrorexType.Bussiness
                fragment.binding.offPeakTab.isSelected =
                    type == SearchResultSyrorexFragment.SyrorexType.BussinessOffPeak
                fragment.binding.universityTab.isSelected =
                    type == SearchResultSyrorexFragment.SyrorexType.University
                fragment.binding.highSchoolTab.isSelected =
                    type == SearchResultSyrorexFragment.SyrorexType.HighSchool
                fragment.search(type)
                fragment.pageLogger.logClick("tab", type.slk, "0")
            }
            else -> (owner as TimeTableDetailFragment).refresh()
        }
    }

    companion object {
        /** 定期用  */
        val KIND_SYROREX = 0
    }
}
