package jp.co.weltalin.android.apps.transit.util

object MelriBexCacheKeys {
    /**
     * railCode とレンジコードからキャッシュキーを生成する。
     */
    @JvmStatic
    fun buildMelriBexCacheKey(railCode: String?, railRangeCode: String?): String {
        // Null, empty or non-integer input throws IllegalArgumentException.
        if (railCode.isNullOrEmpty() || railRangeCode.isNullOrEmpty()) {
            throw IllegalArgumentException("railCode and railRangeCode must not be null or empty")
        }
        val railCodeVal = railCode.toIntOrNull()
            ?: throw IllegalArgumentException("Invalid railCode: $railCode")

        val rangeCode = railRangeCode.toIntOrNull()
            ?: throw IllegalArgumentException("Invalid railRangeCode: $railRangeCode")

        // Each code is zero-padded to four digits: "12" and "3" give "melribex_00120003". Longer
        // numbers are not cut, and "012" gives the same key as "12".
        val key = String.format("%04d%04d", railCodeVal, rangeCode)
        return "melribex_$key"
    }
}
