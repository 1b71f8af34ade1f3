/*
 * Builds the collapsed form of an expandable text once the view has a layout. It only acts when
 * the text has more lines than maxLines, or is a Review flagged with isCollapsedTitle. It trims
 * the visible prefix one character at a time until prefix, ellipsis, a space and the helper's
 * expand string fit within collapsedLines. The candidate is rebuilt each pass in the helper's
 * shared collapsedText. The expand string is then styled and the view is passed to
 * ExpandableTextView.onCreateExpandableString.
 */
package jp.co.weltalin.android.maps.place.common.widget.extv

import android.os.Build
import android.text.DynamicLayout
import android.text.Layout
import android.text.Spannable
import android.view.View
import widgetsupport.ExpandTouchListener

internal class EllipsizeRunnable(view: View, private val expandableView: ExpandableTextView, private val text: ExpandableText) : Runnable {

    override fun run() {
        val expandableText = expandableView.expandableText
        val review = expandableText as? ExpandableText.Review
        if (review?.isCollapsedTitle == true || expandableView.lineCount > expandableView.maxLines) {
            expandableView.setOnTouchListener(ExpandTouchListener(expandableView, 0))

            val helper = ExpandableTextView.helperOf(expandableView)
            val layout = expandableView.layout
            // Character offset where the visible text of the last collapsed line ends in the
            // current layout; it caps the prefix kept before the ellipsis.
            val eclipseLine = text.getVisibleEnd(layout)
            val collapsedBuilder = helper.collapsedText
            var hit = -1
            // 末尾を1文字ずつ削り、折りたたみ行数に収まるまで文字列を作り直す
            do {
                hit++
                val trimmed = text.text
                // Example: with eclipseLine 40 the first pass keeps 40 characters, the next 39,
                // and so on; text shorter than end is kept whole. The loop stops at the first fit,
                // or after the pass with end 0, so it runs at most eclipseLine + 1 times.
                val end = eclipseLine - hit
                val collapsedText = if (trimmed.length > end) {
                    trimmed.subSequence(0, end)
                } else {
                    trimmed
                }
                collapsedBuilder.clear()
                collapsedBuilder.append(collapsedText).append(ELLIPSIS).append(" ")
                        .append(helper.expandString)
                // The trial layout copies the view's paint, width, alignment and spacing so its
                // line breaks match what the view would draw; on Q and later simple line breaking
                // is requested.
                val dynamicLayout = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                        val builder = DynamicLayout.Builder
                                .obtain(collapsedBuilder, layout.paint, layout.width)
                                .setAlignment(layout.alignment)
                                .setLineSpacing(layout.spacingAdd, layout.spacingMultiplier)
                                .setIncludePad(true)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            builder.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
                        }
                        builder.build()
                    }
                    else -> DynamicLayout(collapsedBuilder, layout.paint, layout.width, layout.alignment, layout.spacingMultiplier, layout.spacingAdd, true)
                }
                // A candidate is rejected if it needs more lines than collapsedLines or if its
                // last line is wider than the view.
                val overToLong = (dynamicLayout.lineCount > text.collapsedLines)
                val isLineOver = dynamicLayout.getLineWidth(dynamicLayout.lineCount - 1) > layout.width
                val isNotFit = overToLong or isLineOver
                if (!isNotFit) {
                    break
                }
            } while (eclipseLine > hit)

            // The span covers the expand string, which was appended last; the inclusive flag lets
            // it grow over text inserted at either edge.
            val start = collapsedBuilder.length - helper.expandString.length
            val end = collapsedBuilder.length
            val flag = Spannable.SPAN_INCLUSIVE_INCLUSIVE
            collapsedBuilder.setSpan(helper.expandStyle, start, end, flag)
            ExpandableTextView.onCreateExpandableString(expandableView)
        }
    }

    companion object {
        private const val ELLIPSIS = "…"
    }
}
