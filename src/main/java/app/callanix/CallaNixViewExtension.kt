/*
 * Shrinks the bracketed tail of names that end in a closing bracket, and cuts strings at their
 * first slash. setFareText finds the earliest half- or full-width opening bracket and scales the
 * text from there by 0.875. After the next layout pass it converts the scaled size to sp, and if
 * that is below 12 it adds a fixed 12sp span over the same range. An empty name is shown as it is
 * and reported to Crashlytics.
 */
package app.callanix

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.ViewTreeObserver
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * 末尾がカッコで終わる名称のカッコ以降の文字を縮小して表示する
 * */
fun TextView.setFareText(name: String) {
    if (name.isEmpty()) {
        text = name
        FirebaseCrashlytics.getInstance().recordException(
            Throwable("CallaNixViewExtension:name is empty")
        )
        return
    }

    // 文字の最後の文字判定
    when (name.last()) {
        // 半角・全角の閉じカッコ
        '）', ')' -> {
            var index = -1

            // Picks the earlier of the two kinds of opening bracket. For example, in "A（B(C)" h is
            // 3 and z is 1, so index becomes 1.
            if (name.contains("(") || name.contains("（")) {
                val h = name.indexOf("(")
                val z = name.indexOf("（")

                if (h == -1) {
                    index = z
                } else {
                    index = h
                    if (z != -1) {
                        index = h.coerceAtMost(z)
                    }
                }
            }

            // 最初の開きカッコの位置
            val startIndex = index
            // 文字の最後の位置を判定
            val endIndex = name.length - 1

            // A closing bracket with no opening bracket leaves index at -1, so the plain name is
            // shown.
            if (startIndex != -1) {
                // カッコ以降の文字を縮小するため SpannableStringBuilder を使う
                val builder: SpannableStringBuilder = SpannableStringBuilder()
                builder.append(name)
                builder.setSpan(
                    RelativeSizeSpan(0.875f),
                    startIndex,
                    name.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text = builder

                viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first, so it runs only once, on the first
                        // layout after this call.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // 縮小後の文字サイズ(sp)を求める
                        val contentTextSize = textSize / resources.displayMetrics.scaledDensity

                        val scale = 0.875
                        // For example, 13sp text gives 11.375sp, which is under 12, so the tail is
                        // fixed at 12sp. With 14sp text the result is 12.25sp, and the relative
                        // span stays alone.
                        val fontSize = contentTextSize * scale
                        // 縮小後のfontSizeが12sp未満なら、カッコ以降を12spに固定する
                        if (fontSize < 12) {
                            val fontSizeInt = (12 * resources.displayMetrics.scaledDensity).toInt()
                            builder.setSpan(
                                AbsoluteSizeSpan(fontSizeInt),
                                startIndex,
                                endIndex + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // The builder was changed after it was first assigned, so it is set
                            // again for the view to show the new span.
                            text = builder
                        }
                    }
                })
            } else {
                text = name
            }
        }
        else -> {
            text = name
        }
    }
}

/**
 * 文字列の最初の"/"以降を削除
 * */
fun String.removeSlashSuffix(): String {
    var text = this
    if (contains("/")) {
        // Keeps only what comes before the first slash. For example, "Tokyo/Osaka" becomes
        // "Tokyo", and a leading slash gives an empty string.
        text = text.substring(0, indexOf("/"))
    }

    return text
}
