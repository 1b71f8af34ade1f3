package text

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.text.buildSpannedString

/** Builds the styled texts of the place rows. */
object SpanUtils {

    /** [text] in [color]. */
    fun colored(color: Int, text: CharSequence): CharSequence {
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(color), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /** [lines] one under another, their styles kept; none gives an empty text. */
    fun joinLines(context: Context, lines: List<CharSequence>?): CharSequence = buildSpannedString {
        lines.orEmpty().forEachIndexed { index, line ->
            if (index > 0) append("\n")
            append(line)
        }
    }
}
