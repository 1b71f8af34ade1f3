package log

import logdata.ClickLogSection

/**
 * The host app's sender of the place screens' logs: the sections of a view with their links, as a page
 * view or as a view log of the page's parts.
 */
fun interface LogASender {
    fun send(sections: List<ClickLogSection>, isPageView: Boolean)
}
