/*
 * Click listener that dispatches on an integer id. Id 0 stops a VoiceScreen's listener, id 1
 * builds a fresh condition from a NaviFragment and posts a new HomeTabFragment, and any other id
 * shows the progress bar on an in-banner ad page and sends a block. The clazz argument must have
 * the type that matches id, or the cast throws ClassCastException.
 */
package app.ui.handlers

import android.view.View
import app.banner.BaseFragment
import ads.feedback.AdView
import jp.co.weltalin.android.ads.feedback.inbanner.InbannerBlockPage
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviFragment

class ConditionClickHandler(private val clazz: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val v2 = clazz as VoiceScreen
                v2.screenListener.onStop()
            }

            1 -> {
                val n1 = clazz as NaviFragment
                // The condition is cloned so the fragment's own copy stays unchanged while the
                // three calls below reset the clone; a null conditionData throws
                // NullPointerException here.
                val data = n1.conditionData!!.clone()
                data.disableAfterFinalSrch()
                data.resetBillingParam()
                data.setVariation(false)
                val clientCondition = n1.clientConditions
                val r1: HomeTabFragment
                if (clientCondition == null) {
                    r1 = HomeTabFragment.newInstance(data)
                } else {
                    val condition = clientCondition.clone()
                    condition.isMemo = false
                    condition.isRouteMemo = false
                    condition.isSpecifySearch = false
                    r1 = HomeTabFragment.newInstance(data)
                    // The client condition goes along as a string argument under KEY_CLIENT_COND,
                    // taken from a clone with the memo, route-memo and specify-search flags
                    // cleared. The !! relies on newInstance having set arguments.
                    r1.arguments!!.putString("KEY_CLIENT_COND", condition.toString())
                }
                BaseFragment.postCategoryEvent(r1)
            }

            else -> {
                val b1 = clazz as InbannerBlockPage
                val adView = b1.listener.adView
                adView.progressBarLayout.setVisibility(View.VISIBLE)
                AdView.sendBlock(adView)
            }
        }
    }

}
