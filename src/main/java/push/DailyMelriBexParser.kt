package push

internal object DailyMelriBexParser {

    /**
     * Parse the pushKey into (hour, minute).
     * Returns null if the key is not a daily melribex key or its time part is not 4 characters long.
     */
    fun parse(pushKey: String?): Pair<String, String>? {
        if (pushKey == null || !pushKey.startsWith("daily_melribex_")) return null

        val raw = pushKey.removePrefix("daily_melribex_").stripTrailingIndex()
        if (raw.length == 4) {
            // For example, "daily_melribex_0730_1" gives ("7", "30"). The hour loses its leading
            // zero but the minute keeps it. Non-digits make toInt throw.
            val hh = raw.substring(0, 2).toInt().toString()
            val mm = raw.substring(2, 4)
            return hh to mm
        }
        return null
    }

    /**
     * Strip trailing index suffix (e.g. "1_0" -> "1").
     */
    fun String.stripTrailingIndex(): String {
        // Only a single-digit index is removed, so "0730_12" stays at length 7 and parse returns
        // null.
        return replace(Regex("_\\d$"), "")
    }

}
