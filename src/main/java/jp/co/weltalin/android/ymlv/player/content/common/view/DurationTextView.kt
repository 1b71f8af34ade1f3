/*
 * Provides a TextView for duration text whose only custom behavior sits in setText(text, type),
 * which TextView's other setText overloads call.
 */
package jp.co.weltalin.android.ymlv.player.content.common.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

/*
 * When setText() is called, a leading minus mark is removed from the text
 * and the view is made visible.
 */
internal class DurationTextView : TextView {

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ) : super(context, attrs, defStyle)

    override fun setText(text: CharSequence?, type: BufferType) {
        // Only the first character is checked and dropped, so "--5" becomes "-5" and "-1:23"
        // becomes "1:23"; null or empty text passes through unchanged because isEmpty is checked
        // first.
        val editedText: CharSequence? =
            if (TextUtils.isEmpty(text) || !TextUtils.equals(text?.subSequence(0, 1), "-")) {
                text
            } else {
                text?.subSequence(1, text.length)
            }
        super.setText(editedText, type)
        // Runs after every set, even for null or empty text, so a hidden label reappears on its
        // next update.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    }
}
