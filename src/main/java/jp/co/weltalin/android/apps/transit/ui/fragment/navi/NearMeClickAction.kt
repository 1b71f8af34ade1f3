/*
 * Click callback that opens the URL held in the fragment's nearMeView UI state through
 * DateUtils.launch when a NearMeResult is present, and in every case logs two button clicks.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import app.nearme.price.NearMeResult
import jp.co.weltalin.android.apps.transit.util.DateUtils

class NearMeClickAction(val nearMeResult: NearMeResult?, val naviFragment: NaviFragment) :
    () -> Unit {
    override fun invoke() {
        nearMeResult?.let {
            DateUtils.launch(
                naviFragment.context,
                naviFragment.binding!!.nearMeView.uiState.url,
                null
            )
        }
        naviFragment.searchLogger!!.logClick("btn", "nearme", "0")
        naviFragment.searchLogger!!.logClick("btn", "nearmev", "0")
    }
}
