package jp.co.weltalin.android.apps.transit.ui.view.melribex

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The congestion tab's slot of a line's operation-info detail; its callers only show or hide it.
 */
class CongestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
