package jp.co.weltalin.android.apps.transit.ui.fragment.navi

/** The result list screen under the name SearchResultScrollListener uses; it is NaviFragment. */
typealias SearchResultListFragment = NaviFragment
