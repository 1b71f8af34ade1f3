/*
 * Uses the string b in one of three ways chosen by a. Mode 0 passes it with an SQLiteConnection to
 * WorkTagDao_Impl.c, mode 1 returns a string built from b and o, and any other mode renders b as
 * compact HTML into a TextView.
 */
package androidx.work.impl.model

import android.widget.TextView
import androidx.collection.h
import androidx.core.text.HtmlCompat
import androidx.sqlite.SQLiteConnection

/** Callback whose behaviour is selected by [a]. */
public class m1_2(@JvmField public val b: String, @JvmField public val a: Int) : (Any?) -> Any? {
  public override fun invoke(o: Any?): Any? {
    return when (a) {
      0 -> WorkTagDao_Impl.c(b, o as SQLiteConnection)
      1 -> {
        var s = o as String
        if (bk.y_2.G(s)) {
          // When G accepts s, b replaces it only if b is longer; a 3-char s against a 5-char b
          // returns b, and equal lengths keep s.
          if (s.length < b.length) {
            s = b
          }
        } else {
          s = h.a(b, s)
        }
        s
      }
      else -> {
        (o as TextView).setText(HtmlCompat.fromHtml(b, HtmlCompat.FROM_HTML_MODE_COMPACT))
        Unit
      }
    }
  }
}
