/*
 * Adds a TextView extension that shows an HTML string as styled text and sends link taps to a
 * caller's listener. getValue fulfils DataProvider, and log does nothing.
 */
package app.ad.size

import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.navigation.UrlClickMovementMethod
import com.google.android.gms.internal.measurement.ob_2

class HtmlTextViews : DataProvider {
    override fun getValue(): Any? {
        return ob_2.b.get().zzk()
    }

    companion object {
        @JvmField
        val INSTANCE = HtmlTextViews()

        @JvmStatic
        fun log(message: String) {
            // No-op.
        }

        @JvmStatic
        fun TextView.setHtmlText(htmlText: String, urlClickListener: (String) -> Boolean) {
            // Compact mode separates block elements with single line breaks instead of blank
            // lines.
            setText(HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_COMPACT))
            // Link clicks go to UrlClickMovementMethod.
            setMovementMethod(UrlClickMovementMethod(urlClickListener))
        }
    }
}
