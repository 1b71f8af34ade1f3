package clickhandler

import android.view.View
import qualavio.FloorSelectorPanel

/**
 * Click handler of the floor selector's buttons, by kind: 2 selects all floors.
 */
class ViewClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Integer.MIN_VALUE stands for "all floors" in the panel.
            2 -> (target as FloorSelectorPanel).selectFloor(Int.MIN_VALUE)
        }
    }
}
