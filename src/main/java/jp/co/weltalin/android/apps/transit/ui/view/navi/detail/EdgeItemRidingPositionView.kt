package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The riding-position row of a ridden edge in the route detail.
 */
class EdgeItemRidingPositionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
