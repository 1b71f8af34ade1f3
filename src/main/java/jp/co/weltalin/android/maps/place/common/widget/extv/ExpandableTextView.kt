/*
 * A TextView that shows text either cut to a set number of lines with an ellipsis and a tappable
 * expand string, or in full. Assigning expandableText schedules an EllipsizeRunnable for the next
 * pre-draw and passes the text's state to the state manager. The runnable builds the collapsed
 * string in the helper and calls onCreateExpandableString, which installs a CouponViewModel as the
 * state callback and resolves INIT to COLLAPSE. applyState maps each state to the displayed text
 * and maxLines. handleTouch decides from the tapped offset whether the expand string was hit.
 */
package jp.co.weltalin.android.maps.place.common.widget.extv

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.emoji.widget.EmojiAppCompatTextView
import res.Styleables
import widgetsupport.AdListener
import widgetsupport.ExpandableTextHelper
import widgetsupport.HelperFactory
import widgetsupport.NoticeLinkListener

@Suppress("unused")
class ExpandableTextView : EmojiAppCompatTextView, AdListener {

    /**
     * 概要を表示するテキスト
     */
    internal lateinit var expandString: String

    /**
     * 概要を表示するテキストのスタイル
     */
    internal lateinit var expandStyle: VideoAdStore

    /**
     * TextView をタップしたときに、その状態を collapse にするかどうかのフラグ
     */
    private var collapseOnTap: Boolean = false

    /**
     * ViewのStateを管理するクラス
     */
    private val stateManager : NoticeClickListener by lazy(NoticeLinkListener.stateManagerFactory)

    private val helper: ExpandableTextHelper by lazy(HelperFactory(this))


    /**
     * テキストを設定し、描画前に折りたたみ用の文字列を生成する。
     */
    var expandableText: ExpandableText? = null
        set(value) {
            // Assigning null throws NullPointerException before the field changes.
            val text = value!!
            field = text
            // OneShotPreDrawListener runs the runnable once, just before the next draw, when the
            // layout the runnable measures exists.
            OneShotPreDrawListener.add(this, EllipsizeRunnable(this, this, text))
            stateManager.updateState(text.state)
        }

    private var stateChangeListener: ((ExpandableText.State) -> Unit)? = null

    private var expandStringClickListener: ((AdListener) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    /**
     * Called through AdListener; it moves straight to EXPAND without going through the tap
     * handling.
     */
    override fun expand() {
        stateManager.updateState(ExpandableText.State.EXPAND)
    }

    /**
     * マークアップしている属性を読んで設定する。
     *
     * @see Styleables.ExpandableTextView
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) = with(context.obtainStyledAttributes(attrs, Styleables.ExpandableTextView)) {
        // Indices read from Styleables.ExpandableTextView: 0 collapse on tap, 1 expand string, 2
        // its colour, 3 its boldness. Unset values fall back to "more", black, not bold and false.
        expandString = getString(1) ?: DEF_EXPAND_STRING
        val expandTextColor = getColor(2, Color.BLACK)
        val expandTextBold = getBoolean(3, false)
        expandStyle = VideoAdStore(VideoAdStore.Builder().apply {
            color = expandTextColor
            isBold = expandTextBold
        })

        collapseOnTap = getBoolean(0, DEF_COLLAPSE_ON_TAP)

        // The TypedArray is recycled last because it must not be read after recycling.
        recycle()
    }

    /**
     * 概要の文字列がクリックされたときのリスナーセットするメソッド。
     * リスナーが設定されていない場合、[expandString]をクリックすると[ExpandableText.State.EXPAND]状態になります。
     *
     * @param expandStringClick 概要の文字列がクリックされたときのリスナーセットする
     */
    fun setExpandStringClickListener(expandStringClick: (AdListener) -> Unit) {
        // Once set, a tap on the expand string calls this instead of expanding, so the listener
        // must change the state itself if it wants a change.
        expandStringClickListener = expandStringClick
    }

    /**
     * この TextView の状態 (collapsed, expanded, initial) が変化するときのリスナー。
     *
     * @param stateChangeListener この TextView の状態 (collapsed, expanded, initial) が変化するときのリスナー
     */
    @Suppress("unused")
    fun setStateChangeListener(stateChangeListener: (ExpandableText.State) -> Unit) {
        this.stateChangeListener = stateChangeListener
    }

    companion object InternalClass {
        private const val DEF_EXPAND_STRING = "more"
        private const val DEF_COLLAPSE_ON_TAP = false

        internal fun onCreateExpandableString(view: ExpandableTextView) {
            view.expandableText?.let { exp ->
                view.stateManager.stateCallback = CouponViewModel(view, exp)
                // EXPAND or COLLAPSE carried by the text is kept; only the undecided INIT becomes
                // COLLAPSE, so new text in INIT opens collapsed.
                val state = (if (exp.state.isInit) ExpandableText.State.COLLAPSE else exp.state)
                view.stateManager.updateState(state)
            }
        }

        /**
         * [OnTouchListener]から呼び出される。
         * クリック処理をハンドリングするメソッド。
         *
         * @param view 対象のExpandableTextView
         * @param target タッチされたView
         * @param event タッチイベント
         */
        internal fun handleTouch(view: ExpandableTextView, target: View, event: MotionEvent?) {
            require(target is TextView)
            // Both checks throw IllegalArgumentException, on a non-TextView target or on a null
            // event.
            requireNotNull(event)
            // Only the finger lift counts as a tap; down and move events are ignored.
            if (event.action == MotionEvent.ACTION_UP) {
                val layout = target.layout
                val expand = layout?.let {
                    // テキスト表示領域内要素のY軸タップ座標からY軸行数(Line)位置取得
                    val line = layout.getLineForVertical(event.y.toInt())
                    // テキスト表示領域内要素のX軸タップ座標から全体文字列内オフセット位置取得
                    val offset = layout.getOffsetForHorizontal(line, event.x)
                    // The expand string sits at the end of collapsedText. Example: a 50-character
                    // collapsedText ending in "more" gives the range 46..50, so a tap resolving to
                    // offset 47 counts as an expand tap. Without a layout the tap never counts.
                    val start = view.helper.collapsedText.length - view.expandString.length
                    val end = view.helper.collapsedText.length
                    offset in start..end
                } ?: false
                if (expand) {
                    view.expandStringClickListener?.invoke(view)
                    if (view.expandStringClickListener == null) {
                        view.stateManager.updateState(ExpandableText.State.EXPAND)
                    }
                } else if (view.collapseOnTap) {
                    view.stateManager.updateState(ExpandableText.State.COLLAPSE)
                }
            }
        }

        /**
         * [state]を元にUIを変更する。
         *
         * @param view 対象のViewのTextView
         * @param state リスナーで対象に設定したい状態
         */
        internal fun applyState(view: ExpandableTextView, state: ExpandableText.State) {
            // Does nothing until expandableText has been set.
            view.expandableText?.also { expanded ->
                when {
                    // Shows the new text capped at collapsedLines, so EllipsizeRunnable's
                    // lineCount > maxLines check measures it.
                    state.isInit -> {
                        view.text = expanded.text
                        view.maxLines = expanded.collapsedLines
                    }
                    state.isExpand -> {
                        // Full text with no line limit.
                        view.text = expanded.text
                        view.maxLines = Int.MAX_VALUE
                    }
                    state.isCollapse -> {
                        // Shows the ellipsized string EllipsizeRunnable wrote into the helper,
                        // limited to collapsedLines.
                        val txt = view.helper.collapsedText
                        val stLine = expanded.collapsedLines
                        view.text = txt
                        view.maxLines = stLine
                    }
                }
            }
        }

        /**
         * Gives EllipsizeRunnable access to the private, lazily created helper; the first call
         * creates it.
         */
        internal fun helperOf(view: ExpandableTextView): ExpandableTextHelper {
            return view.helper
        }
    }
}
