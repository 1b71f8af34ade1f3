package format

import java.util.Locale

/** A count with thousands separators, such as 1,234. */
fun Int.formatCount(): String = String.format(Locale.JAPAN, "%,d", this)

/** A rating with one decimal, such as 4.0. */
fun Float.formatRating(): String = String.format(Locale.JAPAN, "%.1f", this)
