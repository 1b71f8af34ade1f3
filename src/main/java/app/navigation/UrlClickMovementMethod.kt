/*
 * Sends taps on URL links in a TextView to a callback, and falls back to standard link handling
 * when the callback declines.
 */
package app.navigation

import android.text.Layout
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class UrlClickMovementMethod(
    val onUrlClick: (String) -> Boolean,
) : LinkMovementMethod() {
    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent
    ): Boolean {
        val layout: Layout = widget.layout
        // Shifts the touch point into text-layout coordinates by removing padding and adding
        // scroll, then takes the character offset there.
        val offset = layout.getOffsetForHorizontal(
            layout.getLineForVertical(
                event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            ),
            (event.x.toInt() - widget.totalPaddingLeft + widget.scrollX).toFloat()
        )
        val url = buffer
            .getSpans(offset, offset, ClickableSpan::class.java)
            .getOrNull(0)
            ?.let {
                it as? URLSpan
            }
            ?.url
        // Only an ACTION_UP on a URLSpan whose callback returns true is consumed here; other spans
        // and events go to LinkMovementMethod.
        return if (event.action != MotionEvent.ACTION_UP || url == null || !onUrlClick.invoke(url)) {
            super.onTouchEvent(widget, buffer, event)
        } else {
            true
        }
    }
}
