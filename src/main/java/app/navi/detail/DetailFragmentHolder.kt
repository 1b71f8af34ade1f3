package app.navi.detail

import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment

/**
 * The detail page that EdgeDetailCreator draws on, once the page hands itself on. d and e show and
 * hide the page's progress while real-time positions are being fetched.
 */
class DetailFragmentHolder(val a: SearchResultDetailFragment) {

    fun d() = a.showProgress()

    fun e() {
        a.binding?.refreshLayout?.isRefreshing = false
    }
}
