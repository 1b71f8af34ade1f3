/*
 * Gathers stateless helpers: a larger-of-two Dp pick, null-first comparison, C-style escaping of
 * an indexed sequence of values, and extension-based MIME type lookup. Each instance is also a
 * DataProvider whose provide() result is chosen by its type, with ZERO and ONE as the shared
 * instances.
 */
package app.ad.size

import android.webkit.MimeTypeMap
import androidx.compose.ui.unit.Dp
import comparators.Comparator2
import com.google.android.gms.internal.auth.zzee
import com.google.android.gms.internal.measurement.jc_2
import com.google.android.gms.internal.measurement.kc_2
import com.google.android.gms.internal.measurement.ob_2
import media.ExtToMediaTypeMap

open class Utils(private val type: Int) : DataProvider {
    companion object {
        val ZERO = Utils(0)
        val ONE = Utils(1)

        fun maxDp(a: Dp, b: Dp): Dp {
            // On a tie a is returned.
            return if (a < b) b else a
        }

        fun Comparator(vararg comparators: Function1<*, *>): Comparator2 {
            // At least one selector is needed, otherwise IllegalArgumentException is thrown.
            require(comparators.size > 0)
            return Comparator2(comparators)
        }

        fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int {
            return when {
                // Identity is checked first, so two nulls are equal; a lone null sorts before any
                // value.
                a === b -> 0
                a == null -> -1
                b == null -> 1
                else -> a.compareTo(b)
            }
        }

        fun escapeBytes(input: zzee): String {
            // Capacity is one character per element, since escapes only make the string longer.
            val builder = StringBuilder(input.zzd())

            for (i in 0 until input.zzd()) {
                val b: Int = input.zza(i).toInt()
                when (b) {
                    0x07 -> builder.append("\\a")
                    '\b'.code -> builder.append("\\b")
                    '\t'.code -> builder.append("\\t")
                    '\n'.code -> builder.append("\\n")
                    // Like 0x07 above, the vertical tab has no Kotlin character escape, so its
                    // code is written out.
                    0x0b -> builder.append("\\v")
                    '\u000C'.code -> builder.append("\\f")
                    '\r'.code -> builder.append("\\r")
                    '\"'.code -> builder.append("\\\"")
                    '\''.code -> builder.append("\\\'")
                    '\\'.code -> builder.append("\\\\")
                    else -> // Only ASCII characters between the range of 32 (' ') and 126 ('~') are
                        // printable. Everything else will be converted to octal form.
                        if (b >= ' '.code && b <= '~'.code) {
                            builder.append(b.toChar())
                        } else {
                            builder.append('\\')
                            // Three octal digits from the low eight bits: 200 gives 3, 1 and 0, so
                            // \310; a negative value such as -1 keeps only its low byte and gives
                            // \377.
                            builder.append(((b ushr 6 and 3) + '0'.code).toChar())
                            builder.append(((b ushr 3 and 7) + '0'.code).toChar())
                            builder.append(((b and 7) + '0'.code).toChar())
                        }
                }
            }
            return builder.toString()
        }

        fun getMimeType(url: String?): String? {
            if (url.isNullOrBlank()) return null
            // Fragment then query are dropped, so dir/Photo.JPG?w=1#top leaves dir/Photo.JPG and
            // the extension jpg; a last segment without a dot yields an empty extension and null.
            val path = url.substringBefore('#').substringBefore('?')
            val filename = path.substringAfterLast('/').substringAfterLast('.', "")

            return if (filename.isBlank()) null else filename.lowercase().let { extension ->
                ExtToMediaTypeMap[extension] ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
        }
    }

    override fun provide(): Any? = when (type) {
        0 -> {
            (jc_2.b.a.a as kc_2).zza()
        }
        else -> {
            ConfigRegistry.registered
            // Type 0 returns zza() of the kc_2 cast; any other type returns s() from ob_2.b.get()
            // as an Int.
            ob_2.b.get().s().toInt()
        }
    }

}
