/*
 * Forwards a header button click to the header view's listener, with the button type fixed at
 * construction; nothing happens while no listener is set.
 */
package spot.click

import android.view.View
import jp.co.weltalin.android.apps.transit.ui.view.spot.SpotDetailHeaderView

// Inherits: OnClickListener
class HeaderButtonClickListener(
    val headerView: SpotDetailHeaderView,
    val buttonType: SpotDetailHeaderView.ButtonType
) : View.OnClickListener {

    override fun onClick(view: View?) {
        headerView.listener?.onButtonClick(buttonType)
    }
}
