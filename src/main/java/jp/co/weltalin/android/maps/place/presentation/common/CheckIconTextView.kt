/*
 * A text view that shows a checked or unchecked look by swapping one of two drawables through
 * DrawableUtils and changing its text color. Every constructor runs init, which sets a 4dp icon
 * gap, 4dp top and bottom padding and a 130dp minimum width. setChecked then picks the drawable
 * and color pair for the given flag.
 */
package jp.co.weltalin.android.maps.place.presentation.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import util.DimensionUtils
import drawable.DrawableUtils
import jp.co.weltalin.android.apps.transit.R

class CheckIconTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Each value is converted from dp with the view's context, so the spacing scales with screen
     * density.
     */
    private fun init() {
        compoundDrawablePadding = DimensionUtils.dpToPx(4, context)
        val iconPadding = DimensionUtils.dpToPx(4, context)
        setPadding(0, iconPadding, 0, DimensionUtils.dpToPx(4, context))

        minWidth = DimensionUtils.dpToPx(130, context)
    }

    /**
     * Nothing is stored, so the view's appearance is the only record of the checked value. Callers
     * must call this method again to change it.
     */
    fun setChecked(checked: Boolean) {
        if (checked) {
            DrawableUtils.setDrawable(this, R.drawable.nv_place_riff_icon_action_done_18_h)
            setTextColor(ContextCompat.getColor(context, R.color.yj_text_primary))
        } else {
            DrawableUtils.setDrawable(this, R.drawable.nv_place_riff_icon_action_close_gray_18_h)
            setTextColor(ContextCompat.getColor(context, R.color.yj_text_disabled))
        }
    }
}
