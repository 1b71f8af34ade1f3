package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.photo

import lc.LogScreenNames

/** The photo tab's log state: the page's parameters and whether the tab's impression was logged. */
class PhotoTabLogger {
    var pageParams: Map<String, String> = emptyMap()

    var isImpressionLogged = false

    /** Marks [name] as the tab on show. */
    fun setScreenName(name: String) {
        LogScreenNames.currentTab = name
    }
}
