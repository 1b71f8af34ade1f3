package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View

/**
 * The search-again button under the result list: searches the same route again from the current
 * time on a new result screen.
 */
class SearchAgainClickListener(private val fragment: NaviFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        fragment.researchWithCurrentTime()
    }
}
