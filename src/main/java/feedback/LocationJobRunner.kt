package feedback

import android.view.View
import jp.co.weltalin.android.ads.YJIIconInlineView

/**
 * The information icon's plain click, when no feedback handler is set: the icon's own click
 * handling runs. Kind 0 is the only one the icon hands in.
 */
class LocationJobRunner(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        YJIIconInlineView.handleClick(target as YJIIconInlineView)
    }
}
