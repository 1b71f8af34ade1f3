package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Base of the station rows (header and via rows) between the edges of the route detail.
 */
abstract class EdgeHeaderBaseView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr)
