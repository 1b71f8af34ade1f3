package jp.co.weltalin.android.apps.transit.ui.view.navi.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The operation-info row of a ridden edge in the route detail (EdgeDetailBinding.melribexItem).
 */
class EdgeItemMelribexView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
