package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The real-time congestion link of a ride header row in the route detail
 * (EdgeItemBinding2.realtimeCongestionLinkView).
 */
class RealTimeCongestionLinkView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
