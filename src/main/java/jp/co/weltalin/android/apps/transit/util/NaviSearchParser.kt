package jp.co.weltalin.android.apps.transit.util

/** The route-search result parser under the name its route-detail callers use. */
typealias NaviSearchParser = NaviSearchDataParser
