package lc

/** The place screens' logs: the tab on show. */
object LogScreenNames {
    var currentTab: String? = null
}
