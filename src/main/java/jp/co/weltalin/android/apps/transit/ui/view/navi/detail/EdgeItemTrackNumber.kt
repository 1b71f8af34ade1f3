package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The departure or arrival track number of a ridden edge in the route detail.
 */
class EdgeItemTrackNumber(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
