package jp.co.weltalin.android.apps.transit.util

/**
 * The registered address that an input suggestion stands for. The input screen compares the typed
 * text with the keys to offer the user's home or work address above the station suggestions.
 */
enum class HomeOrWorkSuggestType {
    HOME,
    WORK;

    companion object {
        val HOME_KEYS: List<String> = listOf("じたく", "自宅", "いえ", "家")
        val WORK_KEYS: List<String> = listOf("かいしゃ", "会社", "しょくば", "職場", "きんむさき", "勤務先")
    }
}
