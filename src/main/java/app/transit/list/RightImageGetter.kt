/*
 * Image getter for Html text that accepts only the source "right", in any case. It returns the
 * right_timetable drawable with bounds set to 20dp square, converted with the owner's display
 * density. Any other source throws IllegalArgumentException.
 */
package app.transit.list

import android.graphics.drawable.Drawable
import android.text.Html
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

class RightImageGetter(private val owner: TimeTableMemoAdapter) : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable {
        // right の画像以外は扱わない
        if (!source.equals("right", true)) {
            throw IllegalArgumentException()
        }

        val context = owner.context
        val densityScale = context.resources.displayMetrics.density
        // 20dp converted to pixels; for example, density 1.5 gives 30px, and fractions are
        // truncated by toInt.
        val iconSize = (20 * densityScale).toInt()
        val d = ResourceTimeUtils.getDrawable(R.drawable.right_timetable)
        d.setBounds(0, 0, iconSize, iconSize)

        return d
    }
}
