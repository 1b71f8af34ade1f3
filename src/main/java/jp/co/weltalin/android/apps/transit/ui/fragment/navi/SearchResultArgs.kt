package jp.co.weltalin.android.apps.transit.ui.fragment.navi

/**
 * Holds a list fragment together with its string condition map.
 */
class SearchResultArgs(val fragment: NaviFragment, val conditions: HashMap<String, String>)
