package jp.co.weltalin.android.apps.transit.ui.view.input

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.custom.GrayTitleBar
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * The header of a section of the input suggestion list: a divider above it and the section's
 * title on a gray bar.
 */
class InputListHeaderView(context: Context) : LinearLayout(context) {

    private val divider = View(context)
    private val titleBar = GrayTitleBar(context)

    init {
        orientation = VERTICAL
        divider.setBackgroundColor(ResourceTimeUtils.getColor2(R.color.v1_border_divider_row))
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, ResourceTimeUtils.getDimensionPixelSize(R.dimen.divider_height)))
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows [title]; [showDivider] puts the divider above the header, [showTitle] shows the title
     * bar.
     */
    fun setHeader(title: String, showDivider: Boolean, showTitle: Boolean) {
        divider.visibility = if (showDivider) VISIBLE else GONE
        titleBar.setTitle(title)
        titleBar.visibility = if (showTitle) VISIBLE else GONE
    }

    fun bind(title: String, showDivider: Boolean, showTitle: Boolean) = setHeader(title, showDivider, showTitle)
}
