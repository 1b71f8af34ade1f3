/*
 * Caps its height at a dimension read from its styled attributes. onMeasure swaps the parent's
 * height spec for an AT_MOST limit only when a positive maximum was given.
 */
package jp.co.weltalin.android.maps.place.common.widget.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import res.Styleables

class MaxHeightRecyclerView : RecyclerView {

    private var maxHeight = -1

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttribute: Int) : super(
        context,
        attributeSet,
        defStyleAttribute
    ) {
        val attrs = context.obtainStyledAttributes(attributeSet, Styleables.MaxHeightRecyclerView, 0, 0)
        // An unset attribute yields -1, which disables the cap. Fractional pixel values are
        // truncated.
        maxHeight = attrs.getDimension(0, -1f).toInt()
        attrs.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val modifiedMeasureSpec =
            if (maxHeight > 0) {
                // The parent's own height constraint is discarded here, and the content may take
                // any height up to maxHeight.
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            } else {
                heightMeasureSpec
            }

        super.onMeasure(widthMeasureSpec, modifiedMeasureSpec)
    }
}
