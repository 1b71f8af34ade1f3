/*
 * Builds the clickable, focusable FrameLayout that RippleBox hosts in an AndroidView, with a
 * ripple background in the given color resource and clicks passed on to onClick.
 */
package app.iccard.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexItemClickListener

class RippleClickViewFactory(
    private val colorResId: Int,
    private val onClick: () -> Unit
) : (Context) -> FrameLayout {
    override fun invoke(context: Context): FrameLayout {
        val rippleColor = ContextCompat.getColor(context, colorResId)
        // The white drawable only masks the ripple to the view bounds, and the null content layer
        // means nothing is drawn at rest.
        val rippleDrawable = RippleDrawable(
            ColorStateList.valueOf(rippleColor),
            null,
            ColorDrawable(Color.WHITE)
        )

        return FrameLayout(context).apply {
            background = rippleDrawable
            isClickable = true
            isFocusable = true
            setOnClickListener(MelribexItemClickListener(onClick, 2))
        }
    }
}
