package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.ads.measurement.ScreenLogger
import app.banner.BaseFragment
import app.mimelia.PageViewParam
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes

/**
 * Operation-info detail for one line. Its callers hand in the search-conditions intent, a mode,
 * and an optional time area and direction; the all-search button opens route search over the line.
 */
open class MelribexDetailFragment : BaseFragment() {

    @JvmField
    var logger: ScreenLogger? = null

    /** How push for the line is subscribed; 0 when it is not. */
    @JvmField
    var pushSubscribeKind = 0

    /** Whether push for the line is on, as its buttons show it. */
    var isPushOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger = ScreenLogger(activity, PageViewParam.detailTransinfo)
    }

    /** Sets the push buttons to on or off; changed tells that the state moved from what was shown. */
    fun setPushButtons(changed: Boolean, isOn: Boolean) {
        isPushOn = isOn
    }

    /** Opens route search over the whole line (no section given). */
    fun openNaviSearch() {
        val conditions = arguments?.getBundle(getStringRes(R.string.key_search_conditions))
        val condition = ConditionData()
        condition.updateCurrentDateTime()
        val irIds = ArrayList<String>()
        if (conditions != null) {
            irIds.add(conditions.getString(getStringRes(R.string.key_rail_id))!!)
        }
        condition.irId = irIds
        postCategoryEvent(HomeTabFragment.newInstance(condition))
    }

    override fun getBinding(): ViewDataBinding? = null

    override fun getCategory(): Int = R.id.melribex

    override fun getScreenName(): String = "MelribexDetailF"

    companion object {
        @JvmStatic
        fun newInstance(intent: Intent, mode: Int, timeArea: String?, directionCd: String?): MelribexDetailFragment {
            val fragment = MelribexDetailFragment()
            val args = Bundle()
            val conditions = intent.getBundleExtra(getStringRes(R.string.key_search_conditions))
            args.putBundle(getStringRes(R.string.key_search_conditions), conditions)
            args.putInt("MODE", mode)
            args.putString("TIME_AREA", timeArea)
            args.putString("DIRECTION_CD", directionCd)
            fragment.arguments = args
            return fragment
        }
    }
}
