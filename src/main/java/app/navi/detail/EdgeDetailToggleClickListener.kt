/*
 * On click, shows or hides an EdgeDetailView's section and swaps the route button's background to
 * match. It keeps expanded in step with the section's visibility, then reports the section data to
 * the view's callback.
 */
package app.navi.detail

import android.view.View
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.navi.detail.EdgeDetailView

class EdgeDetailToggleClickListener(private val v: EdgeDetailView) : View.OnClickListener {
    override fun onClick(view: View) {
        // Without a section view there is nothing to toggle, so no state changes and the callback
        // is not invoked.
        val sv = v.sectionView ?: return

        // 折り畳まれていたら折り畳み状態を解除、展開されているようなら折り畳み
        if (v.expanded) {
            sv.visibility = View.GONE
            v.binding!!.routeButton.setBackgroundResource(R.drawable.search_result_stopstation_open_btn_selector)
        } else {
            sv.visibility = View.VISIBLE
            v.binding!!.routeButton.setBackgroundResource(R.drawable.search_result_stopstation_close_btn_selector)
        }
        // Read back from the visibility just set rather than flipped, so expanded matches what is
        // on screen.
        v.expanded = v.sectionView!!.visibility == View.VISIBLE

        if(v.showIcon) {
            v.binding!!.routeIconI.visibility = if (v.expanded) View.VISIBLE else View.GONE
        }
        // コールバック受け取り側に展開/折り畳みの状態を投げる
        v.callback?.invoke(v.section1, v.section2, v.section3, v.section4, v.sectionIndex, v.section5)
    }
}
