package text

import android.view.View
import android.text.style.ClickableSpan

/** A tappable stretch of text: a tap runs [onClick]. */
class ClickSpan(private val onClick: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClick()
    }
}
