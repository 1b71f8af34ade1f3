package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View

/**
 * The button on the empty memo list of a logged-in user: loads the memos again from the server,
 * as a pull on the list does.
 */
class CloudEmptyClickListener(private val fragment: RouteMemoFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.loadMemos(null)
    }
}
