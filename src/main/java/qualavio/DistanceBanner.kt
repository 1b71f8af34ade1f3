package qualavio

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.internal.ads.jp0
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.view.YWNaviView

/**
 * Distance banner of the navi view: a distance value with its unit, and a title
 * whose text size shrinks when it does not fit.
 */
class DistanceBanner(val context: Context, val naviView: YWNaviView) {
    val lineBottom: View by lazy { naviView.findViewById(R.id.yw_navi_common_distance_line_bottom) }
    val title: TextView by lazy { naviView.findViewById(R.id.yw_navi_common_distance_text_title) }
    val subtitle: TextView by lazy { naviView.findViewById(R.id.yw_navi_common_distance_text_subtitle) }
    val textValue: TextView by lazy { naviView.findViewById(R.id.yw_navi_common_distance_text_distance) }
    val textUnit: TextView by lazy { naviView.findViewById(R.id.yw_navi_common_distance_text_unit) }
    val resultContainer: LinearLayout by lazy { naviView.findViewById(R.id.yw_navi_common_distance_container_distance) }
    // The next-guide card: its icon, distance value and unit, and the value's laid-out width.
    val titleText: Lazy<ImageView> = lazy { NextIconProvider(this).invoke()!! }
    val valueText: TextView by lazy { NextDistTextProvider(this).invoke()!! }
    val unitText: TextView by lazy { NextDistUnitProvider(this).invoke()!! }
    val valueWidth: Lazy<Int> = lazy(MapWidthProvider(this))
    /**
     * Read once on first access and cached; later width changes of the subtitle are not seen.
     */
    val subtitleWidth by lazy(LazyProvider(this, 0))

    // Width per line that the title text may use.
    val availableWidth: Int by lazy {
        // Cached like subtitleWidth, so it keeps the width the title had at first access.
        title.width - (title.compoundPaddingLeft + title.compoundPaddingRight)
    }

    fun setDistance(meters: Int) {
        // Negative meters hide the whole distance block; the old value and unit text stay in the
        // views.
        if (meters < 0) {
            resultContainer.visibility = View.GONE
            return
        }
        // The flag is true from 10000 meters up; 9999 passes false.
        val pair = jp0.b(meters, meters >= 10000)
        textValue.text = pair.first as CharSequence?
        textUnit.text = pair.second as CharSequence?
        resultContainer.visibility = View.VISIBLE
    }

    fun adjustTextSize() {
        // Start at the largest size; if the title overflows, shrink it, more so while the subtitle is shown.
        title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 28.0f)
        if (fitsOnOneLine(title, title.text.toString(), title.maxLines, availableWidth)) {
            if (subtitle.visibility == View.GONE) {
                title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 20.0f)
            } else {
                title.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 16.0f)
            }
        }
    }

    companion object {
        // True when the text after the last line break, plus the drawable padding,
        // needs at least the width left for it.
        @JvmStatic
        fun fitsOnOneLine(tv: TextView, text: String, maxLines: Int, availableWidth: Int): Boolean {
            val idx = text.lastIndexOf("\n")
            // maxLines 2, width 300, space 8: no break gives 600 - 16 = 584; a break after index 0
            // gives 300 - 16 = 284.
            val widthLimit = (if (idx > 0) 1 else maxLines) * availableWidth - tv.paint.measureText(" ") *
                maxLines
            val compoundDrawablePadding = tv.compoundDrawablePadding
            val paint = tv.paint
            // With no line break idx is -1, so the whole text is measured.
            val lastLine = text.substring(idx + 1, text.length)
            return paint.measureText(lastLine) + compoundDrawablePadding >= widthLimit
        }
    }
}
