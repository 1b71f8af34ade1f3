/*
 * Describes text for the expandable view, in two variants: Content and Review. Each carries the
 * text, the number of lines shown when collapsed and a display state. Each also says where the
 * collapsed cut falls in a given layout. Review always starts in INIT, while Content can be
 * created in any state.
 */
package jp.co.weltalin.android.maps.place.common.widget.extv

import android.text.Layout
import kotlin.math.max
import kotlin.math.min

/**
 * @param collapsedLines 折りたたまれたときに行数
 * @param sequence 本文文字列
 */
sealed class ExpandableText(sequence: CharSequence, collapsedLines: Int, open var state: State) {
    data class Content(override val text: CharSequence, override val collapsedLines: Int, override var state: State) :
            ExpandableText(text, collapsedLines, state) {
        constructor(text: CharSequence, collapsedLines: Int) : this(text, collapsedLines, State.INIT)

        override fun getVisibleEnd(layout: Layout): Int {
            // Offset just past the last visible character of line collapsedLines - 1, the last
            // line shown when collapsed.
            return layout.getLineVisibleEnd(collapsedLines - 1)
        }
    }

    data class Review(override val text: CharSequence, override val collapsedLines: Int, val isCollapsedTitle: Boolean) : ExpandableText(text, collapsedLines, State.INIT) {

        override fun getVisibleEnd(layout: Layout): Int {
            val lastLine = layout.lineCount - 1
            val offsetLine = collapsedLines - 1
            return layout.getLineVisibleEnd(min(offsetLine, max(0, lastLine)))
        }
    }

    abstract val text : CharSequence
    abstract val collapsedLines: Int
    /**
     * EllipsizeRunnable uses this offset as the longest prefix it keeps before the ellipsis.
     */
    abstract fun getVisibleEnd(layout: Layout): Int

    /**
     * 状態
     */
    enum class State {
        /**
         * 初期状態、未だ状態が決定していない状態
         */
        INIT,

        /**
         * 折りたたまれた状態
         */
        COLLAPSE,

        /**
         * 全部表示された状態
         */
        EXPAND;

        /**
         * 状態が COLLAPSE になるかどうか
         *
         * @return 状態が COLLAPSE になる場合は true
         */
        val isCollapse
            get() = this == COLLAPSE

        /**
         * 状態が EXPAND になるかどうか
         *
         * @return 状態が EXPAND になる場合は true
         */
        val isExpand
            get() = this == EXPAND

        /**
         * 状態が INIT になるかどうか
         *
         * @return 状態が INIT になる場合は true
         */
        val isInit
            get() = this == INIT
    }
}
