package jp.co.weltalin.android.apps.transit.util

/** The kinds of home-screen shortcut; a shortcut's id starts with its kind's prefix. */
enum class ShortcutType(val prefix: String) {
    SEARCH("search_"),
    TIMER("timer_"),
    IC_CARD_READER("ic_card_reader_"),
}
