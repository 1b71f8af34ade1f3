package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.os.Bundle
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultSyrorexFragment

/**
 * The commuter-pass fares of a searched route, opened from the route detail's menu: SearchResultSyrorexFragment on
 * the intent's route, dictionary, condition and result info, which it reads as its arguments.
 */
class SearchResultSyrorexActivity : SearchResultSyrorexBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(SearchResultSyrorexFragment().also { it.arguments = intent.extras })
    }
}
