package jp.co.weltalin.android.apps.transit.ui.activity.navi

import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.compose.screen.home_detail_condition.HomeDetailConditionDialogView

/**
 * Kind 0: the help icon beside the one-tap search kind opens its help dialog on the detail
 * condition screen.
 */
internal class NaviClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = target as HomeDetailConditionActivity
        val dialogView = activity.findViewById<HomeDetailConditionDialogView>(R.id.dialog_view)
        dialogView.showType(HomeDetailConditionDialogView.DialogType.OneTapSearch)
    }
}
