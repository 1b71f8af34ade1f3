/*
 * Supplies ten pager pages of spot lists for one ConditionData. Pages 0 and 1 are
 * SpotListFragment2 instances that differ by a Boolean flag. Pages 2 to 9 are SpotListFragment3
 * instances, each given its genre's string resource id. Page titles come from the shared
 * genreStringIds table, keyed by page index. Each call to getItem appends its position to
 * mFragmentPositionList, and returning POSITION_NONE makes the pager treat every page as changed
 * whenever notifyDataSetChanged is called.
 */
package app.transit.list

import android.util.SparseIntArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotListFragment2
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotListFragment3
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class SpotPagerAdapter(
    val fm: FragmentManager,
    var conditionData: ConditionData,
    // 表示された順番を記録する
    val mFragmentPositionList: ArrayList<Int>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return GENRE_COUNT
    }

    override fun getItem(position: Int): Fragment {
        val fragment: BaseFragment
        // Fragments receive the condition as its string form, taken at the moment they are
        // created.
        val condition = conditionData.toString()
        when (position) {
            0 -> fragment = SpotListFragment2.newInstance(condition, false)
            1 -> fragment = SpotListFragment2.newInstance(condition, true)
            else ->
                fragment = SpotListFragment3.newInstance(genreStringIds[position], 2, condition)
        }
        // Appended on every getItem call, so a position appears again each time its fragment is
        // recreated.
        mFragmentPositionList.add(position)
        return fragment
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE reports every page as gone, so a data-set change makes the pager
        // re-instantiate the pages.
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // If a position has no entry, the title falls back to spot_genre_station.
        return ResourceTimeUtils.getStringRes(genreStringIds[position, R.string.spot_genre_station])
    }

    companion object {

        /**
         * Maps page index to title string resource id; filled once in the companion init and
         * shared by every adapter instance.
         */
        val genreStringIds = SparseIntArray()

        /**
         * Pages 0 through 9 each have an entry in genreStringIds below.
         */
        private const val GENRE_COUNT = 10

        init {
            genreStringIds.put(0, R.string.spot_genre_station) // 駅
            genreStringIds.put(1, R.string.spot_genre_busstop)
            genreStringIds.put(2, R.string.spot_genre_feature)
            genreStringIds.put(3, R.string.spot_genre_cafe)
            genreStringIds.put(4, R.string.spot_genre_restaurant)
            genreStringIds.put(5, R.string.spot_genre_fastfood)
            genreStringIds.put(6, R.string.spot_genre_convenience)
            genreStringIds.put(7, R.string.spot_genre_bank)
            genreStringIds.put(8, R.string.spot_genre_hotel)
            genreStringIds.put(9, R.string.spot_genre_rentcar)
        }
    }
}
