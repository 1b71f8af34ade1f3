package lc

/** The place screens' logs: the tab on show. */
object LogScreenNames {
    var currentTab: String? = null

    /** The screen on show, as the notice tab names it. */
    var currentScreen: String? = null
}
